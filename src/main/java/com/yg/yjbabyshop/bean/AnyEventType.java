/*
 * An empty type with no fields or methods, so an instance carries nothing except its class.
 */
package com.yg.yjbabyshop.bean;

public class AnyEventType {
}
