/*
 * Ordering contract; ascending getOrder puts HIGHEST_PRECEDENCE first.
 */
package com.drarenor.configcenter.core;

public interface DWOrdered {


    int HIGHEST_PRECEDENCE = Integer.MIN_VALUE;


    int LOWEST_PRECEDENCE = Integer.MAX_VALUE;
    int OFFSET=1000;

    int getOrder();
}
