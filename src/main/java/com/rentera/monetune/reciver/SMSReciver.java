/*
 * Reacts to incoming SMS broadcasts by rebuilding the message parts from the raw PDUs and checking
 * the first part's sender against the mobile operator table. It then routes the message by
 * keywords in the first part's body. A body containing "Code" opens MyTunesActivity, and one
 * containing "successfully" opens SongBuyActivity; each gets the joined text of all parts.
 * "downloaded" does nothing, and any other operator message shows an insufficient-balance toast.
 * Messages from senders not in the operator table are ignored.
 */
package com.rentera.monetune.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.ui.activities.MyTunesActivity;
import com.rentera.monetune.ui.activities.SongBuyActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReciver extends BroadcastReceiver {

    private static final String SMS_RECEIVED="android.provider.Telephony.SMS_RECEIVED";
    private static final String TAG = "SMSBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other broadcast actions delivered to this receiver are ignored without reading the
        // extras.
        if(intent.getAction().equals(SMS_RECEIVED)){
            Bundle bundle = intent.getExtras();
            SmsMessage[] messages = null;

            if(bundle != null){
                // Each entry in "pdus" is one raw segment, and a long SMS arrives as several
                // segments in order.
                Object[] pdus = (Object[])bundle.get("pdus");
                messages = new SmsMessage[pdus.length];

                for(int index=0; index<pdus.length; index++){
                    messages[index] = SmsMessage.createFromPdu((byte[])pdus[index]);
                }

                if(messages.length > -1){
                    // Only handle messages sent from a known mobile operator
                    Cursor cursorOperator = context.getContentResolver().query(DataContents.TABLE_MOBILE_OPERATOR.getUri(), null, " operatorcode = ?", new String[]{messages[0].getDisplayOriginatingAddress()}, null);
                    // The first part's sender address is the lookup key, so a count above zero
                    // means it matches an operatorcode row.
                    if(cursorOperator.getCount()>0) {
                        // Keywords are tested in this order against the first part only, so a body
                        // holding both "Code" and "successfully" goes to MyTunesActivity.
                        if(messageMatcher("Code",messages[0].getMessageBody()).find()){
                            String msg = "";
                            Toast.makeText(context, "Message recieved. Please check your messsage box.", Toast.LENGTH_SHORT).show();
                            Intent _intent=new Intent(context,MyTunesActivity.class);
                            // NEW_TASK is required because a receiver's context is not an
                            // activity. SINGLE_TOP reuses an instance already at the top instead
                            // of stacking another.
                            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Parts are joined in arrival order with nothing between them, so
                            // parts "Your Code " and "1234" give "Your Code 1234".
                            for(int i=0; i < messages.length; i++) {
                                msg = msg + messages[i].getMessageBody();
                            }
                            _intent.putExtra("strMessage", msg);
                            context.startActivity(_intent);
                        }
                        else if(messageMatcher("successfully",messages[0].getMessageBody()).find()){
                            String msg = "";
                            Toast.makeText(context, "Successful Buy Song Process.", Toast.LENGTH_SHORT).show();
                            Intent _intent=new Intent(context,SongBuyActivity.class);
                            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            for(int i=0; i < messages.length; i++) {
                                msg = msg + messages[i].getMessageBody();
                            }
                            _intent.putExtra("strMessage", msg);
                            context.startActivity(_intent);
                        }
                        else if(messageMatcher("downloaded",messages[0].getMessageBody()).find()){
                        }
                        else
                            Toast.makeText(context, "Can't Buy because your balance insufficient or need subscribe!", Toast.LENGTH_SHORT).show();
                    }
                    // The cursor is closed whether or not the sender matched.
                    cursorOperator.close();
                }
            }
        }
    }
    /**
     * Compiles codename as a regex on every call and returns an unstarted matcher. Callers use
     * find(), so the keyword may appear anywhere in the message and is matched case-sensitively.
     */
    private Matcher messageMatcher(String codename,String message){
        return Pattern.compile(codename).matcher(message);
    }
}
