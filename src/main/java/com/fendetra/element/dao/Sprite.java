package com.fendetra.element.dao;

/**
 * A plain holder; layer is fixed by the constructor and has no setter.
 */
public class Sprite {
    private float x;
    private float y;
    private int layer; 
    private int variant;
    private int lifetime;

    public Sprite() {
    }
    /**
     * Argument order is variant then lifetime then layer, unlike the field order.
     */
    public Sprite(float x, float y, int variant, int lifetime, int layer) {
        this.x = x;
        this.y = y;
        this.layer = layer;
        this.variant = variant;
        this.lifetime = lifetime;
    }
    public float getX() {
        return x;
    }
    public void setX(float x) {
        this.x = x;
    }
    public void setVariant(int i){
    	this.variant = i;
    }
    public float getY() {
        return y;
    }
    public void setY(float y) {
        this.y = y;
    }
    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }
    public int getLayer() {
        return layer;
    }
    public int getVariant() {
        return variant;
    }
    public int getLifetime() {
        return lifetime;
    }
}
