package com.selrivio.activity;

import android.view.View;

/** The order tests' set-up, for tests of other packages. */
public final class OrderListAccess {
    private OrderListAccess() {
    }

    public static void userWithOrder() throws Exception {
        OrderListTest.userWithOrder();
    }

    public static View bottom(ShoppingOrderList page) {
        return OrderListTest.bottom(page);
    }
}
