package com.teldelio.beast.hand.core;

/**
 * 运行环境, 与 alpha, beta, prod 配置对应
 */
public enum Env {
    ALPHA,
    BETA,
    PROD,
}
