/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaldarex.bole.models.utils.view.twocodes;

public class cc {
}
