/*
 * Maps pull-to-refresh and load-more on SetLiked to the activity's prebuilt refreshRequest and
 * loadMoreRequest, each run through favorManager.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

//点赞刷新和加载更多
class LikedTabListener implements ActionListener
{
  final SetLiked outer;//外部类引用
  
  LikedTabListener(SetLiked liked)
  {
    this.outer = liked;
  }
  //刷新
  @Override
  public void onRefresh()
  {
    this.outer.favorManager.execute(this.outer.refreshRequest);
  }
  
  @Override
  public void onLoadMore()
  {
    this.outer.favorManager.execute(this.outer.loadMoreRequest);
  }
}
