/*
 * Links one OUTPUT plug as its start to one INPUT plug as its end and keeps both sides in step,
 * since each setter also calls Plug.setWire on the plug it gains or drops.
 */
package ru.pritazo.vorobiev.lce.elements.impl;

import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;

/**
 *
 * Implementation of axiomatic wire used in circuit.
 * Wire connects output of one gate and input of another.
 * Used for logical signal transmission.
 *
 */
public class Wire implements IWire {

    private IPlug myStart;
    private IPlug myEnd;

    public Wire(IPlug start, IPlug end) {
        setFrom(start);
        setTo(end);
    }

    public Wire() {
        this(null, null);
    }

    @Override
    public void setTo(IPlug plug) {
        // Returning early when the plug is already the end is what stops the back-and-forth with
        // Plug.setWire, which calls setTo again.
        if (plug != myEnd) {
            if (myEnd != null) {
                // The old end is released before the new plug's type is checked, so a rejected
                // OUTPUT plug leaves the wire with no end.
                myEnd.setWire(null);
            }
            if (plug != null) {
                if (plug.getType() == PlugType.INPUT) {
                    myEnd = plug;
                    plug.setWire(this);
                } else {
                    throw new UnsupportedOperationException();
                }
            } else {
                myEnd = null;
            }
        }
    }

    @Override
    public void setFrom(IPlug plug) {
        if (plug != myStart) {
            if (myStart != null) {
                myStart.setWire(null);
            }
            if (plug != null) {
                if (plug.getType() == PlugType.OUTPUT) {
                    myStart = plug;
                    plug.setWire(this);
                } else {
                    throw new UnsupportedOperationException();
                }
            } else {
                myStart = null;
            }
        }
    }

    @Override
    public IPlug getTo() {
        return myEnd;
    }

    @Override
    public IPlug getFrom() {
        return myStart;
    }

}
