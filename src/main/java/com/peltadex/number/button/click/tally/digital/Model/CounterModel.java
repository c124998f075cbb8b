/*
 * Plain serializable record of one counter: its current count, its step size, an id, a name, a
 * colour and two int flags. The getters and setters read and write the public fields directly,
 * with no checks.
 */
package com.peltadex.number.button.click.tally.digital.Model;

import java.io.Serializable;

public class CounterModel implements Serializable {
    /**
     * A long, so the running total can pass the int range while each step stays an int.
     */
    public long counter_Value;
    public int counter_Increment_Value;
    public int counter_Id;
    public String counter_Name;
    /**
     * Stored as an int, not a boolean; the setter accepts any value.
     */
    public int counter_isPositive;
    public int counter_isCheak;
    public int counter_Color;

    /**
     * Leaves every numeric field at 0 and counter_Name null until the setters run.
     */
    public CounterModel() {
    }

    public int getCounter_Color() {
        return counter_Color;
    }

    public int getCounter_Id() {
        return counter_Id;
    }

    public int getCounter_Increment_Value() {
        return counter_Increment_Value;
    }

    public String getCounter_Name() {
        return counter_Name;
    }

    public long getCounter_Value() {
        return counter_Value;
    }

    public int getCounter_isCheak() {
        return counter_isCheak;
    }

    public int getCounter_isPositive() {
        return counter_isPositive;
    }

    public void setCounter_Color(int counter_Color) {
        this.counter_Color = counter_Color;
    }

    public void setCounter_Id(int counter_Id) {
        this.counter_Id = counter_Id;
    }

    public void setCounter_Increment_Value(int counter_Increment_Value) {
        this.counter_Increment_Value = counter_Increment_Value;
    }

    public void setCounter_Name(String counter_Name) {
        this.counter_Name = counter_Name;
    }

    public void setCounter_Value(long counter_Value) {
        this.counter_Value = counter_Value;
    }

    public void setCounter_isCheak(int counter_isCheak) {
        this.counter_isCheak = counter_isCheak;
    }

    public void setCounter_isPositive(int counter_isPositive) {
        this.counter_isPositive = counter_isPositive;
    }
}
