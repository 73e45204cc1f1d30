package com.iflytek.mscdemo.util;

/**
 * 识别语音监听接口
 */
public interface CallBackGetSpeakText {

  /** 在识别完成后，返回结果 */
  void onResult(String speakText);
}
