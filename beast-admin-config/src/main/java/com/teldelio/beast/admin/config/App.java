/*
 * Plain bean whose only state is an id, written and read through its setter and getter.
 */
package com.teldelio.beast.admin.config;

/**
 * 管理的应用, 绑定自 admin.apps[n]
 */
public class App {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
