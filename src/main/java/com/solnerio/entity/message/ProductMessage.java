/*
 * Chat message that adds goods details (id, image, name and url) on top of the chat library's
 * Message.
 */
package com.solnerio.entity.message;

import com.evtevia.entity.Message;

public class ProductMessage extends Message {

    public String  goodsID;
    public String  goodsImage;
    public String  goodsName;
    public String  url;




    /**
     * Copies the eleven base fields of the given Message one by one; object fields share
     * references with the source. The four goods fields are left null for the caller to fill.
     */
    public static ProductMessage createByMessage(Message message){
        ProductMessage productMessage = new ProductMessage();
        productMessage.id=message.id;
        productMessage.messageId=message.messageId;
        productMessage.content=message.content;
        productMessage.sentTime=message.sentTime;
        productMessage.sender=message.sender;
        productMessage.receiver=message.receiver;
        productMessage.direction=message.direction;
        productMessage.type=message.type;
        productMessage.read=message.read;
        productMessage.sentStatus=message.sentStatus;
        productMessage.showTime=message.showTime;
        return productMessage;
    }

}
