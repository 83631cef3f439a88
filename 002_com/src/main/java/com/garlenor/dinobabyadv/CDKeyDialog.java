package com.garlenor.dinobabyadv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.dinobabyadv.R;
import com.mt.act.Gift;
import com.mt.act.Prop;
import com.mt.act.VerifyCodeCallBack;
import com.mt.act.VerifyState;
import com.mt.util.MtActivity;

import java.util.ArrayList;

public class CDKeyDialog {
    private static final String TAG = CDKeyDialog.class.getSimpleName();

    /**
     * context must be an Activity, because it is cast for code verification. The account row is
     * hidden when userAccount is null or empty.
     */
    public static void showDialog(final Context context, final String userAccount) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cdkey, null);

        if (userAccount == null || userAccount.length() == 0) {
            dialogView.findViewById(R.id.layer_account).setVisibility(View.GONE);
        }
        else {
            TextView textAccount = (TextView) dialogView.findViewById(R.id.text_account);
            textAccount.setText("账号：" + userAccount);

            SpannableString spStr = new SpannableString("点击复制");
            // The span covers the whole label. LinkMovementMethod below is needed for the
            // ClickableSpan to receive clicks.
            spStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(userAccount);
                }
            }, 0, spStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            TextView textCopy = (TextView) dialogView.findViewById(R.id.text_copy);
            textCopy.setText(spStr);
            textCopy.setMovementMethod(LinkMovementMethod.getInstance());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("兑换码");
        builder.setView(dialogView);
        // The null listener is replaced after show(). This stops the dialog closing on every
        // click, so it stays open for retries. getButton returns null before show().
        builder.setPositiveButton("兑换", null);

        final AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editCDKey = (EditText) dialogView.findViewById(R.id.edit_cdkey);
                String cdkey = editCDKey.getText().toString();
                if (cdkey != null) {
                    cdkey = cdkey.trim();
                }
                if (cdkey == null || cdkey.length() == 0) {
                    Toast.makeText(context, "请输入兑换码", Toast.LENGTH_SHORT).show();
                    return;
                }

                MtActivity.verifyExchangeCode((Activity) context, cdkey, new VerifyCodeCallBack() {
                    @Override
                    public void verifyResult(VerifyState state, Gift gift) {
                        switch (state) {
                            case CODE_VERIFY_SUCCESS:
                                handleGift(context, gift);
                                // The dialog closes only on success. Failures show a toast and
                                // leave it open, and states not listed show nothing.
                                dialog.dismiss();
                                break;
                            case CODE_VERIFY_USERD:
                                Toast.makeText(context, "此兑换码已经兑换过", Toast.LENGTH_SHORT).show();
                                break;
                            case CODE_VERIFY_TIMEOUT:
                                Toast.makeText(context, "此兑换码已经过期", Toast.LENGTH_SHORT).show();
                                break;
                            case CODE_VERIFY_UNKOWN:
                                Toast.makeText(context, "兑换失败", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds up the gift's props and passes the totals to native code. A null or empty content
     * returns with no toast.
     */
    protected static void handleGift(Context context, Gift gift) {
        Log.i(TAG, "gift");

        if (gift == null) {
            Log.i(TAG, "gift: gift is null");
            return;
        }

        String giftName = gift.name;
        String giftDesc = gift.desc;
        Log.i(TAG, "gift: gift name=" + giftName + ", desc=" + giftDesc);

        ArrayList<Prop> content = gift.content;

        if (content == null || content.size() == 0) {
            if (content == null) {
                Log.i(TAG, "gift: content is null");
            }
            else {
                Log.i(TAG, "gift: content.size is " + content.size());
            }
            return;
        }

        int count = content.size();
        Log.i(TAG, "gift: content.size is " + count);

        int goldCount = 0;
        int diamondCount = 0;
        int bulletCount = 0;
        int powerCount = 0;
        int roleFlag = 0;

        for (int i = 0; i < count; i++) {
            Prop prop = content.get(i);
            if (prop != null) {
                Log.i(TAG, "gift: content." + i + " : " + prop.name + ", " + prop.count);

                // Counts of the same code are added together: G1 with 100 and then G1 with 50
                // gives goldCount 150. Unknown names and null props are ignored.
                if ("G1".equals(prop.name)) {
                    goldCount += prop.count;
                }
                else if ("J1".equals(prop.name)) {
                    diamondCount += prop.count;
                }
                else if ("B1".equals(prop.name)) {
                    bulletCount += prop.count;
                }
                else if ("P1".equals(prop.name)) {
                    powerCount += prop.count;
                }
                else if ("R1".equals(prop.name)) {
                    // Roles are bit flags, and bit 1 is never set. R1 plus R3 gives 2 | 8 = 10,
                    // and a repeated role sets its bit only once.
                    roleFlag |= 2;
                }
                else if ("R2".equals(prop.name)) {
                    roleFlag |= 4;
                }
                else if ("R3".equals(prop.name)) {
                    roleFlag |= 8;
                }
            }
        }

        // The native call is skipped when nothing matched. The success toast below is still shown.
        if (goldCount > 0 || diamondCount > 0 || bulletCount > 0 || powerCount > 0 || roleFlag > 0) {
            Native.handleGotGift(goldCount, diamondCount, bulletCount, powerCount, roleFlag);
        }

        Toast.makeText(context, "兑换成功：" + giftDesc, Toast.LENGTH_LONG).show();
    }
}
