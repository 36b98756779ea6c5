/*
 * Holds an operator, an amount and a code as three Strings, with no Gson annotations and no
 * database methods.
 */
package com.rentera.monetune.data.vos;

public class SongBuy {

    private String operator;

    /**
     * The amount is kept as a String, so this class does no numeric parsing or range check on it.
     */
    private String songAmount;

    private String songCode;

    public SongBuy() {
    }

    public SongBuy(String operator, String songAmount, String songCode) {
        this.operator = operator;
        this.songAmount = songAmount;
        this.songCode = songCode;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getSongAmount() {
        return songAmount;
    }

    public void setSongAmount(String songAmount) {
        this.songAmount = songAmount;
    }

    public String getSongCode() {
        return songCode;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }
}
