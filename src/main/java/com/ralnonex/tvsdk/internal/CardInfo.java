/*
 * Serializable card description holding a code, a display name, an orientation and whether the
 * card has a back side; fromCardType builds it from the API's card type.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVCardType;

import java.io.Serializable;

public class CardInfo implements Serializable {

    private String code;
    private String name;
    private CardOrientation orientation;
    private boolean hasBackSide;

    public CardInfo(String code, String name, boolean hasBackSide, CardOrientation orientation) {
        this.code = code;
        this.name = name;
        this.hasBackSide = hasBackSide;
        this.orientation = orientation;
    }

    static CardInfo fromCardType(TVCardType cardType) {
        // A null card type gives null, so callers must check the result.
        if (cardType == null) {
            return null;
        }
        // Defaults to VERTICAL when the API gives no orientation.
        CardOrientation cardOrientation = CardOrientation.VERTICAL;
        if (cardType.getOrientation() != null) {
            // Maps by constant name, so the API enum's names must match VERTICAL or HORIZONTAL.
            // Otherwise valueOf throws IllegalArgumentException.
            cardOrientation = CardOrientation.valueOf(cardType.getOrientation().name());
        }
        return new CardInfo(cardType.getCode(), cardType.getName(), cardType.isHasBackSide(), cardOrientation);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public CardOrientation getOrientation() {
        return orientation;
    }

    public enum CardOrientation {
        VERTICAL,
        HORIZONTAL;
    }

    public boolean isHasBackSide() {
        return hasBackSide;
    }
}
