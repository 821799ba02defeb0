/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaldarex.bole.view;

public class cc {
}
