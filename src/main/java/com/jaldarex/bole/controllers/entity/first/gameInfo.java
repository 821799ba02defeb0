package com.jaldarex.bole.controllers.entity.first;

import java.io.Serializable;

/**
 * 游戏信息（代码中没有读取任何字段）
 */
public class gameInfo implements Serializable {
}
