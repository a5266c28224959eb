package com.selrivio.activity;

/**
 * Runnable that calls submitReturn with the text fixed at construction, so that a submit with
 * known content can be posted.
 */
class GoodsReturnSetTextTask implements Runnable {

    /** {@link ActivityGoodsReturn} 的实例 */ 
    final ActivityGoodsReturn activity;
    
    /** 提交过去要用的内容 */
    private final String text;
    
    GoodsReturnSetTextTask(final ActivityGoodsReturn activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.submitReturn(text);
    }
}
