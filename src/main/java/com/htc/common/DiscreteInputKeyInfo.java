/*
 * Describes one discrete input key: its ids, its name, its encoded IR strings and its display
 * flags.
 */
package com.htc.common;

import java.util.ArrayList;

public class DiscreteInputKeyInfo {
    public boolean forLearning;
    public boolean hideDiscreteInputKey;
    public int inputID;
    public String name;
    public int uesID;
    public int peel_funcID;
    /**
     * Package-private; Device.getTmpLearnedInputKey reads it directly.
     */
    ArrayList<String> encodeIRList;

    public DiscreteInputKeyInfo(int inputID, String name, int uesID, int peel_id, ArrayList<String> encodeIRList, boolean forLearning) {
        this.inputID = inputID;
        this.name = name;
        this.uesID = uesID;
        this.peel_funcID = peel_id;
        this.encodeIRList = encodeIRList;
        this.forLearning = forLearning;
    }
    
    /**
     * A shallow copy: both objects share the same encodeIRList instance.
     */
    public DiscreteInputKeyInfo(DiscreteInputKeyInfo input) {
        this.inputID = input.inputID;
        this.name = input.name;
        this.uesID = input.uesID;
        this.peel_funcID = input.peel_funcID;
        this.encodeIRList = input.encodeIRList;
        this.forLearning = input.forLearning;
        this.hideDiscreteInputKey = input.hideDiscreteInputKey;
    }
    
}
