/*
 * Serializable holder for one remote card's details: type, name, id, image URL, status and the
 * action the card can take next. Each field is a String set and read through plain accessors with
 * no checks, so any field may be null or empty.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

/**
 * 远程卡信息
 */
public class WltCardBean implements Serializable {
    /**
     * A fixed value lets instances serialized by one build deserialize in another while the fields
     * stay compatible; changing it makes old serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2257151138233318883L;
    /**
     * 卡类型
     */
    private String cardType;
    /**
     * 卡名称
     */
    private String cardName;
    /**
     * 远程卡id
     */
    private String cardId;
    /**
     * 卡图url
     */
    private String cardImgUrl;
    /**
     * 远程卡状态
     */
    private String cardStatus;
    /**
     * 该卡可执行的操作
     */
    private String nextAction;

    public String getCardId() {
        return cardId;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public String getNextAction() {
        return nextAction;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }

    /**
     * With only cardId set to A1 the output is WltCardBean{cardType='null', cardName='null',
     * cardId='A1', ...}, because null fields print as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "WltCardBean{" +
                "cardType='" + cardType + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardId='" + cardId + '\'' +
                ", cardImgUrl='" + cardImgUrl + '\'' +
                ", cardStatus='" + cardStatus + '\'' +
                ", nextAction='" + nextAction + '\'' +
                '}';
    }
}
