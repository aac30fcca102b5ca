/*
 * Serializable model type that adds no members to its superclass.
 */
package com.elteza.http.model;

import com.b.a.a.g.b_2;

import java.io.Serializable;

public class DBBaseModel extends b_2 implements Serializable{
}
