/*
 * Runnable that submits the return with an empty string, reaching ActivityGoodsReturn through the
 * checker that posted it.
 */
package com.selrivio.activity;

class GoodsReturnDelayedSubmit implements Runnable {
    
    /** GoodsReturnListChecker的实例，用于和其外部类进行通信 */
    final GoodsReturnListChecker parent;
    
    GoodsReturnDelayedSubmit(final GoodsReturnListChecker goodsReturnListChecker){
        this.parent = goodsReturnListChecker;
    }

    @Override
    public void run() {
        parent.activity.submitReturn("");
    }

}
