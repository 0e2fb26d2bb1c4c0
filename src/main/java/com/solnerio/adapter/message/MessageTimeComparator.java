/*
 * Sorts the adapter's messages by sent time, comparing the values DateUtils returns after
 * formatting each time.
 */
package com.solnerio.adapter.message;

import com.solnerio.utils.DateUtils;
import com.evtevia.entity.Message;

import java.util.Comparator;

// Orders messages by sent time, newest first.
class MessageTimeComparator implements Comparator {
    final MessageAdapter adapter;

    MessageTimeComparator(MessageAdapter messageadapter) {
        super();
        adapter = messageadapter;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareSentTime((Message) obj, (Message) obj1);
    }

    public int compareSentTime(Message message, Message message1) {
        // The second message's formatted time is compared with the first's, which reverses the
        // natural order; messages whose formatted times compare equal give zero.
        return DateUtils.formatDateTimeSecondsObj(Long.valueOf(message1.getSentTime())).compareTo(DateUtils.formatDateTimeSecondsObj(Long.valueOf(message.getSentTime())));
    }
}
