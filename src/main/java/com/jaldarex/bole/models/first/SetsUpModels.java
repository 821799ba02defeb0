/*
 * Declares one loader that returns a list of string-keyed maps.
 */
package com.jaldarex.bole.models.first;

import java.util.List;
import java.util.Map;

public interface SetsUpModels {
    List<Map<String, Object>> InitLists() throws Exception;
}
