/*
 * Checks that StatusListener2's proxy forwards each interface call to the wrapped stub, in call
 * order and with its payload text. The anonymous stub records every call as a string in calls and
 * stores null for a null payload, so the list shows both the order and the arguments.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.player.Payload;
import app.player.StatusListener2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusListener2Test {

    private final List<Object> calls = new ArrayList<>();

    private final StatusListener2.StatusListenerStub stub = new StatusListener2.StatusListenerStub() {
        @Override
        public void open(int value) {
            calls.add("open " + value);
        }

        @Override
        public void flush() {
            calls.add("flush");
        }

        @Override
        public void close() {
            calls.add("close");
        }

        @Override
        public void onMessage(Payload payload) {
            calls.add(payload == null ? null : payload.getText());
        }

        @Override
        public void setCapacity(int capacity) {
            calls.add("capacity " + capacity);
        }
    };

    @Test
    public void proxyCallsReachTheStubInOrderWithTheirPayload() throws Exception {
        // The proxy wraps the local stub, and each call has already landed in calls when the
        // assertions run.
        StatusListener2 proxy = new StatusListener2.StatusListenerStub.StatusListenerProxy(stub);
        proxy.open(3);
        proxy.onMessage(new Payload("hello"));
        proxy.onMessage(null);
        proxy.setCapacity(8);
        proxy.flush();
        proxy.close();
        assertEquals(List.of("open 3", "hello"), calls.subList(0, 2));
        // A null payload reaches the stub as null, not as an empty Payload.
        assertNull(calls.get(2));
        assertEquals(List.of("capacity 8", "flush", "close"), calls.subList(3, 6));
        // asInterface returns the very same stub object instead of wrapping it in a proxy.
        assertSame(stub, StatusListener2.StatusListenerStub.asInterface(stub));
    }
}
