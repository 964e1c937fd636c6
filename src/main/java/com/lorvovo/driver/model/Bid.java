/*
 * A request whose getPayload JSON holds the quote_id and amount strings.
 */
package com.lorvovo.driver.model;

public class Bid extends BaseRequest {

    private String quote_id;
    private String amount;

    public Bid(String quote_id, String amount) {

        this.quote_id = quote_id;
        this.amount = amount;
    }
}
