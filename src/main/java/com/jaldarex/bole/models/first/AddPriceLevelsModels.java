/*
 * Declares two list loaders: one returns string-keyed maps and the other returns prize entities.
 */
package com.jaldarex.bole.models.first;

import com.jaldarex.bole.controllers.entity.first.prize;

import java.util.List;
import java.util.Map;

public interface AddPriceLevelsModels {
    List<Map<String, Object>> InitLists() throws Exception;
    List<prize> InitListsCreate() throws Exception;
}
