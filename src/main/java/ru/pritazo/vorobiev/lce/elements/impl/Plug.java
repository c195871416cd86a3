package ru.pritazo.vorobiev.lce.elements.impl;

import ru.pritazo.vorobiev.lce.elements.IGate;
import ru.pritazo.vorobiev.lce.elements.IPlug;
import ru.pritazo.vorobiev.lce.elements.IWire;

/**
 *
 * Implementation of plug of element. Brings signal in or out on it's gate.
 * Has to be wired with other plug of another gate of the same circuit.
 *
 */
public class Plug implements IPlug {

    private final IGate myGate;
    private IWire myWire;
    private boolean mySignal;
    /**
     * False until setSignal is called; getSignal returns false meanwhile, so check this flag to
     * tell "unknown" from false.
     */
    private boolean hasSignal;

    private PlugType myType;

    public Plug(IGate gate, PlugType type) {
        myGate = gate;
        hasSignal = false;
        myType = type;
    }

    public void setSignal(boolean signal) {
        mySignal = signal;
        hasSignal = true;
    }

    public boolean getSignal() {
        return mySignal;
    }

    public void setNoSignal() {
        hasSignal = false;
    }

    public boolean hasSignal() {
        return hasSignal;
    }


    @Override
    public IGate getGate() {
        return myGate;
    }

    @Override
    public IWire getWire() {
        return myWire;
    }

    /**
     * Also makes the wire point back here, using setTo for INPUT and setFrom for OUTPUT plugs, and
     * makes the old wire let go of this plug the same way. Wire calls back into this method, and
     * the loop ends because Wire skips a plug it already holds and the old wire is forgotten
     * before it is told.
     */
    @Override
    public void setWire(IWire wire) {
        IWire oldWire = myWire;
        myWire = null;
        if (oldWire != null && oldWire != wire) {
            switch (myType) {
                case INPUT:
                    if (oldWire.getTo() == this) {
                        oldWire.setTo(null);
                    }
                    break;
                case OUTPUT:
                    if (oldWire.getFrom() == this) {
                        oldWire.setFrom(null);
                    }
            }
        }
        myWire = wire;
        if (wire != null) {
            switch (myType) {
                case INPUT:
                    wire.setTo(this);
                    break;
                case OUTPUT:
                    wire.setFrom(this);
            }
        }
        // Notifies on unwiring as well as wiring.
        myGate.fireGateChanged();
    }

    @Override
    public PlugType getType() {
        return myType;
    }
}
