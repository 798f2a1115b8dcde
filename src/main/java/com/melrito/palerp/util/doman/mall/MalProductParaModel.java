/*
 * One product parameter, held as a key text and a value text.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

/**
 * 描述：商品参数
 */
public class MalProductParaModel implements Serializable {
    public String Key;
    public String Value;

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }
}
