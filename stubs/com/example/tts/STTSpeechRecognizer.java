// Stand-in for the speech-to-text recognizer (com.example.tts.STTSpeechRecognizer over the iFlytek
// speech library). No microphone or speech service is used: the "heard" text is the Java system
// property stub.speech.text. showIatDialog shows the listening dialog, and on the main looper
// closes it and hands that text to the callback; with the property unset nothing was heard and
// the dialog just closes.
package com.example.tts;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.mscdemo.util.CallBackGetSpeakText;

public class STTSpeechRecognizer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Dialog iatDialog;
	private final SpeechRecognizer speechRecognizer = new SpeechRecognizer();
	private CallBackGetSpeakText callBack;
	private boolean listening;

	private STTSpeechRecognizer(Context context) {
		iatDialog = new Dialog(context);
	}

	public static STTSpeechRecognizer newInstants(Context context) {
		return new STTSpeechRecognizer(context);
	}

	public Dialog getiatDialog() {
		return iatDialog;
	}

	public SpeechRecognizer getSpeechRecognizer() {
		return speechRecognizer;
	}

	public boolean isListening() {
		return listening;
	}

	/** Listens with the dialog shown. */
	public void showIatDialog(CallBackGetSpeakText callBack) {
		this.callBack = callBack;
		iatDialog.show();
		listen();
	}

	/** Listens again without the dialog, for the callback given last. */
	public void showIatInvisble() {
		listen();
	}

	public void cancelRecognize() {
		listening = false;
		handler.removeCallbacksAndMessages(null);
		iatDialog.dismiss();
	}

	private void listen() {
		listening = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listening = false;
				iatDialog.dismiss();
				String text = System.getProperty("stub.speech.text");
				if (text != null && callBack != null) {
					callBack.onResult(text);
				}
			}
		});
	}

	/**
	 * The recognizer under the dialog. Stopping it changes nothing: the stand-in's listening ends
	 * by itself on the next turn of the main looper.
	 */
	public static class SpeechRecognizer {

		public void stopListening() {
		}
	}
}
