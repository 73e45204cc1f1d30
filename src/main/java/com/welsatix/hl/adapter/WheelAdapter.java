package com.welsatix.hl.adapter;

/**
 * Wheel 控件滚轮数据适配器接口
 *
 */
public interface WheelAdapter {

  /**
   * 滚轮内元素的数量
   *
   * @return 元素数量
   */
  int getItemsCount();

  /**
   * 根据索引得到指定条目的数据值
   *
   * @param index
   * @return 指定条目的值
   */
  String getItem(int index);

  /**
   * 最大长度，更适合于自动调整大小
   *
   * @return 长度
   */
  int getMaximumLength();

}
