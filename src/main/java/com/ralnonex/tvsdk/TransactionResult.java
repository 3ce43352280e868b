/*
 * Pairs a transaction id with a channel id; both are set once in the constructor and never checked
 * for null.
 */
package com.ralnonex.tvsdk;

/**
 * The transaction that later requests belong to.
 */
public class TransactionResult {
    private final String transactionId;
    private final String channelId;

    public TransactionResult(String transactionId, String channelId) {
        this.transactionId = transactionId;
        this.channelId = channelId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getChannelId() {
        return channelId;
    }
}
