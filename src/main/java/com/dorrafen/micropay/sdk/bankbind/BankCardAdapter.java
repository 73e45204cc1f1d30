/*
 * Lists supported bank cards, and each row shows a card type name and a small bank icon. An icon
 * is first read from a file in the app cache directory, named after the last path segment of its
 * URL. When that file is missing or fails to decode, an ImageViewRequest is posted through the
 * page. Its bytes come back to onImageLoaded, which writes them to that cache file and then
 * decodes them into the row's ImageView. Decoded bitmaps are registered with ResLoader.managePic,
 * and BankListPage releases them on close through cleanUpManagedPic.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.request.ImageLoadCallback;
import com.dorrafen.micropay.sdk.request.ImageViewRequest;
import com.dorrafen.micropay.sdk.request.ResourceRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

final class BankCardAdapter extends BaseAdapter implements ImageLoadCallback {

    private List<CardBinInfo> cards;
	private BankListPage page;

    public BankCardAdapter(BankListPage bankListPage, List cards) {
		page = bankListPage;
		this.cards = cards;
	}

    @Override
    public final void onImageLoaded(ResourceRequest request, Object resource) {
        if (resource instanceof byte[]) {
            byte[] bytes = (byte[])resource;
    		String picUrl = request.getUrl();
    		// The file name is the text after the last slash, so "a/b/logo.png" gives "logo.png".
    		// Two URLs ending in the same segment share one cache file.
    		String picName = picUrl.substring(picUrl.lastIndexOf("/")+1, picUrl.length());
    		File cacheDir = page.getContext().getCacheDir();
    		if(!cacheDir.exists()) {
    			cacheDir.mkdir();
    		}
    		try {
    			File f = new File(cacheDir.getAbsolutePath(), picName);
    			if(!f.exists()) {
    				f.createNewFile();
    			}
    			// FileOutputStream truncates an existing file, so a repeated download overwrites
    			// the cached copy. The finally block closes the stream even when the write fails.
    			FileOutputStream fos = new FileOutputStream(f);
    			try {
    				fos.write(bytes);
    			} finally {
    				fos.close();
    			}
    		} catch (FileNotFoundException e2) {
    			e2.printStackTrace();
    		} catch (IOException e1) {
    			e1.printStackTrace();
    		}
            try {

                // decodeByteArray returns null for bytes that are not a supported image, which
                // leads to the logged error branch.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    ResLoader.managePic(request.getUrl(), bitmap);
                    ((ImageViewRequest) request).imageView.setImageBitmap(bitmap);

                } else {
                    Log.e("ResLoader", request.getUrl() + " download or decode error!");
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public final int getCount() {
		return cards == null? 0 : cards.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the CardBinInfo, so callers must index the card list
		// themselves.
		return position;
	}

	@Override
	public final  long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
        // ResLoader.getLayout yields either a layout id (Integer) to inflate or a ready View.
        // convertView is not reused, so every call builds a new row.
        Object layout = ResLoader.getLayout(R.layout.business_part_comment_list_fragment_view);
        if (layout instanceof Integer) {
            view = LayoutInflater.from(page.activity).inflate((Integer) layout, null);
        } else {
            view = (View) layout;
        }

		TextView bankName = (TextView) view.findViewById(R.style.roomRatingBarSmall);
		ImageView bankIcon = (ImageView) view.findViewById(R.id.image_logo);
		CardBinInfo card = cards.get(position);
        // Only icon URLs ending in .png or .jpg are loaded. Any other icon leaves the ImageView as
        // the layout defines it.
        if (card.smallIcon != null && (card.smallIcon.endsWith(".png")
                || card.smallIcon.endsWith(".jpg"))) {
            try {
                String picUrl = card.smallIcon;
                final File cacheDir = page.getContext().getCacheDir();
                String picName = picUrl.substring(picUrl.lastIndexOf("/") + 1, picUrl.length());
                File f = new File(cacheDir.getAbsolutePath(), picName);
                Bitmap bitmap = null;
                if (f.exists()) {
                    bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    ResLoader.managePic(picUrl, bitmap);
                }
                // A missing cache file, or one that fails to decode, falls through to the network
                // request. That request rewrites the file through onImageLoaded.
                if (bitmap != null) {
                    bankIcon.setImageBitmap(bitmap);
                } else {
                    // The request carries this adapter as its callback and the row's ImageView as
                    // its target, so onImageLoaded can draw into this row.
                    page.post(new ImageViewRequest(this, page.activity, card.smallIcon, bankIcon));
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
		}
		// The row text is the card type name taken from SDKApplication.
		String cardType = SDKApplication.getCardTypeName(card.cardType);
		bankName.setText(cardType);

		return view;
	}
}
