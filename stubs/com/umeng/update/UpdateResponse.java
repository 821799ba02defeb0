// Stand-in for Umeng auto-update com.umeng.update.UpdateResponse (no registry serves the Umeng SDK):
// only a parameter type; the stand-in never finds an update to describe.
package com.umeng.update;

public class UpdateResponse {
}
