/*
 * Holds a sprite's position as float x and y, an integer layer, and integer horizontal and
 * vertical direction values. Position and direction can be changed after creation through setters,
 * while the layer is fixed once a constructor sets it.
 */
package com.fendetra.element.dao;

public class Sprite {
    private float x;
    private float y;
    private int layer; 
    private int directionX;
    private int directionY;

    /**
     * Leaves every field at zero.
     */
    public Sprite() {
    }
    /**
     * Argument order is directionX then directionY then layer, unlike the field order.
     */
    public Sprite(float x, float y, int directionX, int directionY, int layer) {
        this.x = x;
        this.y = y;
        this.layer = layer;
        this.directionX = directionX;
        this.directionY = directionY;
    }
    public float getX() {
        return x;
    }
    public void setX(float x) {
        this.x = x;
    }
    public void setDirectionX(int directionX){
    	this.directionX = directionX;
    }
    public float getY() {
        return y;
    }
    public void setY(float y) {
        this.y = y;
    }
    public void setDirectionY(int directionY) {
        this.directionY = directionY;
    }
    public int getLayer() {
        return layer;
    }
    public int getDirectionX() {
        return directionX;
    }
    public int getDirectionY() {
        return directionY;
    }
}
