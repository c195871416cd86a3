/*
 * Draws a wire as a straight, antialiased line between the centres of the plug views at its two
 * ends. The constructor registers this view with the circuit view, and paint later uses that same
 * circuit view to find the plug views for the wire's endpoints.
 */
package ru.pritazo.vorobiev.lce.view.impl;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import ru.pritazo.vorobiev.lce.elements.IWire;
import ru.pritazo.vorobiev.lce.view.ICircuitView;
import ru.pritazo.vorobiev.lce.view.IPlugView;
import ru.pritazo.vorobiev.lce.view.IWireView;

public class WireView implements IWireView {

    /**
     * Registering here lets the circuit view map this wire to its view as soon as the view is
     * built.
     */
    public WireView(IWire wire, ICircuitView circuitView) {
        myWire = wire;
        myCircuitView = circuitView;
        myCircuitView.addViewByElement(wire, this);
    }

    @Override
    public IWire getWire() {
        return myWire;
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The casts require the views registered for both endpoints to be plug views; any other
        // view type throws ClassCastException.
        Point start = ((IPlugView) myCircuitView.getViewByElement(myWire.getFrom())).getCenter();
        Point end = ((IPlugView) myCircuitView.getViewByElement(myWire.getTo())).getCenter();
        // The colour is set only for errors; otherwise the line keeps whatever colour the Graphics
        // already holds.
        if (isSelectedAsError) {
            g2.setColor(Color.RED);
        }
        g2.drawLine(start.x, start.y, end.x, end.y);
    }

    @Override
    public void setPoint(int x, int y) {
        // This mutates the one stored Point, so a reference taken earlier from getPoint sees the
        // new coordinates.
        myPoint.x = x;
        myPoint.y = y;
    }

    @Override
    public Point getPoint() {
        return myPoint;
    }

    @Override
    public void setSelectedAsError(boolean condition) {
        isSelectedAsError = condition;
    }

    private final IWire myWire;
    private ICircuitView myCircuitView;
    private Point myPoint = new Point();
    private boolean isSelectedAsError;
}
