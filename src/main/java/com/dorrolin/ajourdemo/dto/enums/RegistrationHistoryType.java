/*
 * Kinds of registration history event: cancel, approve, reject and complete actions by sender or
 * receiver, plus publishing. Each kind has a fixed integer from 1 to 7.
 */
package com.dorrolin.ajourdemo.dto.enums;

import java.util.HashMap;
import java.util.Map;

public enum RegistrationHistoryType {

    SenderCancelled(1),
    SenderApproved(2),
    SenderRejected(3),
    ReceiverCancelled(4),
    ReceiverCompleted(5),
    ReceiverRejected(6),
    Published(7);

    private static final Map<Integer, RegistrationHistoryType> _map = new HashMap<>();
    private int _value;

    static {
        for (RegistrationHistoryType eventType : RegistrationHistoryType.values()) {
            _map.put(eventType._value, eventType);
        }
    }

    RegistrationHistoryType(int value) {
        this._value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Returns null for any integer without a constant, including 0.
     */
    public static RegistrationHistoryType from(int value) {
        return _map.get(value);
    }

}
