package com.jaldarex.bole.controllers.entity;

import java.io.Serializable;

/**
 * 占位类型，只作为 MainModels.loadMore 的列表元素类型
 */
public class retArr implements Serializable {
}
