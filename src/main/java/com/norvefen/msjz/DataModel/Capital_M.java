package com.norvefen.msjz.DataModel;

/**
 * A plain holder of one int count and three double amounts, with no logic.
 */
public class Capital_M {
    public int num;
    public double assets;
    public double is_hua;
    public double is_shou;
}
