/*
 * Lists device contacts that have a phone number and routes a tap either to Result_activity or to
 * a store prompt. onCreate waits values.CONTACT_DELAY before ContactManager queries the contacts
 * provider, keeps one name and number per distinct display name, and hands them to listAdapter. A
 * tap reads the counter "last", which persists across launches. Below values.LAST it records the
 * name and counts the use. Otherwise, the second dash-separated field of values.HOST_DATA picks a
 * toast, a direct store link or a dialog.
 */
package dalrodex.foryouhassania;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import dalrodex.foryouhassania.config.item;
import dalrodex.foryouhassania.config.values;

public class List_activity extends AppCompatActivity {
    private ListView listView;
    private SharedPreferences shared_save;
    private SharedPreferences.Editor shared_editor;
    /**
     * Names already added, used only to skip repeats; contact_list_no_repeat holds the matching
     * items that are displayed.
     */
    private ArrayList<String> contact_list;
    private ArrayList<item> contact_list_no_repeat;
    private ProgressBar progressBar;
    private TextView textView;
    private LinearLayout layout;
    /**
     * Static so it outlives this activity; it is written just before Result_activity is started.
     */
    public static String chosen_contact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);

        shared_save = getSharedPreferences("shared_save", Context.MODE_PRIVATE);
        shared_editor = shared_save.edit();

        layout = findViewById(R.id.layout);
        textView = findViewById(R.id.textView);
        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.listView);
        contact_list = new ArrayList<>();
        contact_list_no_repeat = new ArrayList<>();

        // The Handler is created on the main thread in onCreate, so ContactManager and its view
        // updates run on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ContactManager();
            }
        },values.CONTACT_DELAY);
    }

    private void ContactManager() {
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // A null cursor counts as zero rows, so nothing is listed.
        if ((cursor != null ? cursor.getCount() : 0) > 0) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    Cursor pCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    // A contact with several numbers yields one item carrying its first number. A
                    // second contact with the same display name is dropped entirely, since the
                    // check is by name.
                    while (pCur.moveToNext()) {
                        String number = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!contact_list.contains(name)) {
                            contact_list.add(name);
                            contact_list_no_repeat.add(new item(name,number));
                        }
                    }
                    // A fresh adapter over the same growing list is set after each contact with a
                    // phone, and the layout overlay is hidden as soon as the first such contact is
                    // handled.
                    listView.setAdapter(new listAdapter(contact_list_no_repeat));
                    pCur.close();
                    layout.setVisibility(View.GONE);
                }
            }
        }
        // Runs whenever the query returned a cursor, whether or not any row was listed, so the
        // message and hidden spinner are the end state of every load.
        if (cursor != null) {
            cursor.close();
            textView.setText("No contact found!");
            progressBar.setVisibility(View.GONE);
        }
    }


    class listAdapter extends BaseAdapter {
        ArrayList<item> items;
        listAdapter(ArrayList<item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the display name rather than the item; getItemId below is just the position.
            return items.get(i).name;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view argument is not used.
            View v = getLayoutInflater().inflate(R.layout.contact_item, null);
            TextView name = v.findViewById(R.id.contact_name);
            TextView number = v.findViewById(R.id.contact_number);
            TextView im = v.findViewById(R.id.contact_im);
            LinearLayout layout = v.findViewById(R.id.layout);

            name.setText(items.get(position).name);
            number.setText(items.get(position).num);
            // The first character of the name serves as the row's avatar letter.
            im.setText(items.get(position).name.substring(0,1));

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "last" counts how many contacts have been opened, stored across launches in
                    // shared_save. Below values.LAST the choice is stored in the static
                    // chosen_contact and Result_activity opens.
                    if (shared_save.getInt("last",0)< values.LAST){
                        chosen_contact = items.get(position).name;
                        startActivity(new Intent(getApplicationContext(),Result_activity.class));

                        // Reads the stored count again and writes count + 1. apply saves to disk
                        // asynchronously, but the next tap already sees the new value through
                        // shared_save.
                        shared_editor.putInt("last",shared_save.getInt("last",0)+1);
                        shared_editor.apply();
                    } else if (values.HOST_DATA.split("-")[1].trim().length()<8) {
                        Toast.makeText(getApplicationContext(), values.NO_INFO2, Toast.LENGTH_SHORT).show();
                    } else if (values.HOST_DATA.split("-")[1].trim().contains("0@0")) {

                        PackageManager manager = getApplicationContext().getPackageManager();
                        if (!isPackageInstalled(values.HOST_DATA.split("-")[1].trim().split("@")[2].trim(), manager)) {
                            try {
                                // The market: scheme needs an app that handles it; when none does,
                                // the same id is opened as a Play web page.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="+values.HOST_DATA.split("-")[1].trim().split("@")[2].trim())));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="+values.HOST_DATA.split("-")[1].trim().split("@")[2].trim())));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), values.NO_INFO2, Toast.LENGTH_LONG).show();
                        }
                    } else {

                        // Any other field shows a dialog built from parts 0 and 1, whose button
                        // opens the store page for part 2 and then dismisses the dialog.
                        PackageManager manager = getApplicationContext().getPackageManager();
                        if (!isPackageInstalled(values.HOST_DATA.split("-")[1].trim().split("@")[2].trim(), manager)) {

                            Dialog dialog_store = new Dialog(List_activity.this);
                            dialog_store.setContentView(R.layout.dialog_store);
                            // A transparent window background keeps the window from drawing its
                            // own backdrop around the dialog_store layout.
                            dialog_store.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            TextView textView = dialog_store.findViewById(R.id.textView);
                            Button button = dialog_store.findViewById(R.id.button);

                            textView.setText(values.HOST_DATA.split("-")[1].trim().split("@")[0].trim());
                            button.setText(values.HOST_DATA.split("-")[1].trim().split("@")[1].trim());

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id="+values.HOST_DATA.split("-")[1].trim().split("@")[2].trim())));
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id="+values.HOST_DATA.split("-")[1].trim().split("@")[2].trim())));
                                    }
                                    dialog_store.dismiss();
                                }
                            });
                            dialog_store.show();
                        } else {
                            // An already installed package gets the NO_INFO2 toast, as in the 0@0
                            // branch.
                            Toast.makeText(getApplicationContext(), values.NO_INFO2, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            return v;
        }
    }

    /**
     * Decides presence by whether getPackageInfo finds the name; NameNotFoundException means not
     * installed.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
