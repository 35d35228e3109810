/*
 * Lets a user pick a JSON site file, choose an optional reprint range of two-digit hex CC
 * addresses and print labels for the file's devices. The picked file is parsed into the static
 * siteJSON through LATSJsonDataModel, and the range is held in cc1Str/cc2Str until a print
 * consumes it. Format index 0 generates a PDF with PDFLabelModel and hands it to the Android print
 * framework; index 1 builds ZPL text and writes it over an insecure Bluetooth connection from the
 * Zebra SDK to a paired printer on a worker thread. Most of the remaining code asks for runtime
 * permissions, all-files access and Bluetooth enablement, branching on whether the API level is
 * above R (30). The static fields uri, siteJSON and labelFormatIndx outlive a single activity
 * instance, so onCreate restores the file name and spinner choice from them.
 */
package com.lge.crclabelprinter;

import static android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lge.model.Device;
import com.lge.model.LATSJsonDataModel;
import com.lge.model.PDFLabelModel;
import com.lge.model.SiteJSON;
import com.lge.view.AboutActivity;
import com.lge.view.LicenseActivity;
import com.lge.view.PrivacyActivity;
import com.lge.view.TermOfUseActivity;
import com.zebra.sdk.comm.BluetoothConnectionInsecure;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Alias for this activity, so anonymous listeners can build dialogs without writing
     * MainActivity.this.
     */
    final Context context = this;
    Toolbar toolBar;
    private static final int PERMISSION_CODE = 1232;
    private static final int PERMISSION_STORAGE_REQUEST_CODE = 200;
    /**
     * Request codes that onRequestPermissionsResult and alertView branch on to choose the
     * explanation text and the check to rerun. Results that arrive with
     * LOCATION_PERMISSION_REQUEST_CODE match none of those branches, so no retry dialog follows
     * them.
     */
    private static final int CODE_BACKGROUND_LOCATION = 111;
    private static final int CODE_BLUETOOTH_SCAN = 112;
    private static final int CODE_BLT_ALL = 14;
    private static final int CODE_LOC_AND_BLT_ALL = 15;
    private static final int CODE_EXTERNAL_STORAGE = 51;
    private static final int CODE_MANAGE_ALL_FILE_ACCESS = 52;
    private static final int PICK_PDF_FILE = 2;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static final int REQUEST_ENABLE_BT = 0;
    private static final int REQUEST_DISCOVER_BT = 1;
    /**
     * Selected label format: 0 is the PDF sheet and 1 is serial ZPL over Bluetooth. It is static
     * so a new activity instance restores the spinner with setSelection(labelFormatIndx), and
     * volatile because it is read inside click handlers.
     */
    private static volatile int labelFormatIndx = 0;
    /**
     * Accepts one or more hex digits with optional whitespace around them, and matches() must
     * cover the whole input. The reprint dialog checks the exact length of 2 separately, so "0A"
     * and "ff" pass while "9" and "1G" fail.
     */
    private static final Pattern HEXADECIMAL_PATTERN = Pattern.compile("^\\s*(\\p{XDigit}+)\\s*$");

    // Storing permission for Bluetooth
    private static String[] PERMISSIONS_LOCATION = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT
    };

    TextView reprintSubtitle;
    /**
     * Static so the reprint dialog's listeners and the file picker callback can reach the drawer
     * and its menu. Both are reassigned in every onCreate.
     */
    static DrawerLayout drawerLayout;
    static NavigationView navigationView;
    ActionBarDrawerToggle barDrawerToggle;
    EditText cc1AddressInput, cc2AddressInput;
    Button buttonPrint;
    /**
     * Non-cancelable spinner dialog shown while ZPL is being sent. It is built once in onCreate,
     * and displayPrintProgressDialog and hidePrintProgressDialog assume it already exists.
     */
    private static AlertDialog progressAlertDialog;
    /**
     * Printer picker built by showBLTSelectionDialog. Its buttons read this field when clicked,
     * which happens after create() has assigned it.
     */
    AlertDialog multipleBLTDialog;
    private AlertDialog BLTDiscoveryProgressAlertDialog;
    private AlertDialog successDialog;

    //Class Instance
    public static volatile SiteJSON siteJSON;

    /**
     * ZPL text for the selected devices, built in the print click handler just before
     * printViaBluetooth reads it.
     */
    public volatile String ZPLStringAllDev;
    /**
     * Spinner entries. Position 0 is the PDF format. onItemSelected switches to format 1 only when
     * the entry text contains "serial", ignoring case.
     */
    String [] formatType = {"2 row x 3 col: Avery(94101)", "Serial Spool"};
    /**
     * Parser and ZPL generator. One instance serves both the file picker callback and the print
     * button.
     */
    LATSJsonDataModel lATSJsonDataModel = new LATSJsonDataModel();

    TextView fileFoundTxt;
    Spinner spinner;
    ArrayAdapter<String> formatAdapter;
    /**
     * Reprint range. A value of null means no range has been chosen since the last file pick, and
     * "" is what the reprint dialog and the print paths leave after a reset. Both values are
     * passed as they stand to generatePDF and generateZPLCodeForAllDevice.
     */
    private String cc1Str = null, cc2Str = null;
    /**
     * Receives the result of the Bluetooth enable request. Whether the user accepts or declines,
     * the callback goes on to the location permission check, so that check follows the Bluetooth
     * prompt in sequence.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    checkAccessLocationPermission();
                }
            }
    );

    /**
     * Overwritten for each entry in a permission result, so after a result it holds only the
     * outcome of the last permission in that result.
     */
    private volatile boolean isPermitted = false;
    /**
     * Display name of the picked file. It appears in the reprint messages and decides whether the
     * file is treated as JSON.
     */
    private String fileNameStr = "";
    /**
     * Static so the picked document survives activity recreation and onCreate can show its name
     * again. The drawer's information items set it to null before finishing this activity, so the
     * next MainActivity starts with no file.
     */
    static volatile Uri uri = null;
    /**
     * Handles the document picker result: it stores the URI, checks the name and parses the
     * content into siteJSON.
     */
    ActivityResultLauncher<Intent> filePickerActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK is handled. A cancelled pick leaves the previous uri,
                    // siteJSON and UI state untouched.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // Assigned to the static field before anything else, because
                        // getJSONFileName reads uri rather than taking it as a parameter.
                        uri = data.getData();
                        if (uri != null) {
                            // Try-with-resources closes the stream once parsing is done, so
                            // getSiteJsonInfo must finish reading inside this block.
                            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                                Menu menuNav = navigationView.getMenu();
                                // Reprint is enabled up front. The non-JSON branch and the catch
                                // block turn it back off.
                                menuNav.getItem(0).setEnabled(true);

                                fileNameStr = getJSONFileName(getApplicationContext());
                                //Checking json file type
                                if(fileNameStr.endsWith(".json")){
                                    fileFoundTxt.setText("File Name : " + fileNameStr);
                                    buttonPrint.setEnabled(true);
                                    // Any exception thrown while parsing falls into the catch
                                    // below, which shows the "not a LATS file" warning.
                                    siteJSON = lATSJsonDataModel.getSiteJsonInfo(bufferedReader);
                                }
                                else{
                                    fileFoundTxt.setText("Not a standard LATS file");
                                    buttonPrint.setEnabled(false);
                                    menuNav.getItem(0).setEnabled(false);
                                    showAlertMessageDialog("Wrong file format Warning!", "\nFile Chosen is not a json format.\nPlease choose a correct json file");
                                }
                                // Runs after every successful open, JSON or not, so the all-files
                                // access prompt may appear on top of the result dialogs.
                                checkExternalStoragePermission();
                            } catch (Exception e) {
                                e.printStackTrace();
                                fileFoundTxt.setText("No file selected");
                                buttonPrint.setEnabled(false);
                                navigationView.getMenu().getItem(0).setEnabled(false);
                                showAlertMessageDialog("Not a LATS file Warning!", "\nSelected file is not a LATS file.\nPlease select a json file produced by the LATS system");
                            }
                        }
                    }
                }
            }
    );
    /**
     * Fetched from BluetoothManager in several places just before use, rather than once at
     * startup.
     */
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Filled by discoverAndShowAllBluetoothPrinter; hideBLTDiscoveryProgressDialog reports its
     * size. Entries only get added in this class, so they build up across calls.
     */
    volatile List<BluetoothDevice> BLTPrinterLst = new ArrayList<BluetoothDevice>();
    /**
     * Written by the sending thread: true after the connection closes normally, false after a
     * ConnectionException or InterruptedException.
     */
    private volatile boolean isPrintSuccessful = true;

    /**
     * Returns true only when write, read and manage-external-storage are all granted. If any one
     * of the three is missing, the result is false.
     */
    private boolean checkStoragePermission(){
        int writeStorageP = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int readStorageP = ContextCompat.checkSelfPermission(getApplicationContext(),
                READ_EXTERNAL_STORAGE);
        int manageStorageP = ContextCompat.checkSelfPermission(getApplicationContext(),
                MANAGE_EXTERNAL_STORAGE);
        return writeStorageP == PackageManager.PERMISSION_GRANTED
                && readStorageP == PackageManager.PERMISSION_GRANTED
                && manageStorageP == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Asks for read and write at runtime. From R on, it also opens the all-files settings screen
     * straight away when the app is not yet the external storage manager, without waiting for the
     * runtime dialog to finish.
     */
    private void requestStoragePermission(){
        ActivityCompat.requestPermissions(this, new String[]{
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE
        }, PERMISSION_STORAGE_REQUEST_CODE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()){
                Intent getpermission = new Intent();
                getpermission.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivity(getpermission);
            }
        }
        System.out.println("Storge Permission requesting");
    }
    /**
     * Reprint opens the range dialog and leaves this activity running. Each of the four
     * information items clears uri, may prompt for storage access, starts its screen and then
     * finishes this activity, so coming back creates a fresh MainActivity with no file. Returning
     * false means the navigation view does not show the tapped item as selected.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.reprint){
            displayUserInputDialog();

        }
        else if (item.getItemId() == R.id.term_use) {
            uri = null;
            checkExternalStoragePermission();
            startActivity(new Intent(MainActivity.this, TermOfUseActivity.class));
            finish();
        }
        else if (item.getItemId() == R.id.privacy) {
            uri = null;
            checkExternalStoragePermission();
            startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
            finish();
        }
        else if (item.getItemId() == R.id.lic) {
            uri = null;
            checkExternalStoragePermission();
            startActivity(new Intent(MainActivity.this, LicenseActivity.class));
            finish();
        }
        else if (item.getItemId() == R.id.about) {
            uri = null;
            checkExternalStoragePermission();
            startActivity(new Intent(MainActivity.this, AboutActivity.class));
            finish();
        }

        return false;
    }
    /**
     * Parses each device's address in base 16 and keeps the largest. Because the comparison is >=,
     * a later duplicate wins, and its original spelling is returned. For example, ["0A", "1F",
     * "03"] gives "1F". An empty list returns "", and an address that is not hex throws
     * NumberFormatException.
     */
    private String getMaxCCAddress(List<Device> devList){
        String maxHex = "";
        int maxInt = 0x00, intFromHex = 0x00;
        for(Device dev: devList){
            intFromHex = Integer.valueOf(dev.getCentralControlAddress(),16);
            if (intFromHex >= maxInt){
                maxInt = intFromHex;
                maxHex = dev.getCentralControlAddress();
            }
        }
        return maxHex;
    }
    /**
     * Mirror of getMinCCAddress's counterpart, but the running minimum starts at 0xFF (255), so
     * any address above FF can never be chosen. With ["0A", "1F", "03"] the result is "03". Ties
     * go to the later device because of <=, and an empty list returns "".
     */
    private String getMinCCAddress(List<Device> devList){
        String minHex = "";
        int minInt = Integer.valueOf("FF",16), intFromHex = 0x00;
        for(Device dev: devList){
            intFromHex = Integer.valueOf(dev.getCentralControlAddress(),16);
            if (intFromHex <= minInt){
                minInt = intFromHex;
                minHex = dev.getCentralControlAddress();
            }
        }
        return minHex;

    }
    /**
     * Text for the reprint hint, lowest then highest address. For example, devices 03, 0A and 1F
     * give "03 - 1F".
     */
    private String getCCAddressRange(List<Device> devList){
        return getMinCCAddress(devList) + " - " + getMaxCCAddress(devList);
    }
    /**
     * Checks whether a single address falls inside the file's min..max range, both ends included.
     * With range 03..1F, "1F" is inside and "20" is not. An empty device list makes the range
     * bounds "" and Integer.valueOf throws NumberFormatException.
     */
    private boolean isOneLabelInsideOfRange(List<Device> devList, String hx){
        int hxInt=0, startRange=0, endRange=0;
        hxInt = Integer.valueOf(hx, 16);
        startRange = Integer.valueOf(getMinCCAddress(devList), 16);
        endRange = Integer.valueOf(getMaxCCAddress(devList), 16);

        return (hxInt <= endRange && hxInt >= startRange);
    }
    /**
     * The two inputs may come in either order; they are swapped so minInt <= maxInt. With range
     * 03..1F, ("10", "05") becomes 05..10 and returns true, while ("20", "05") fails because 0x20
     * = 32 is above 0x1F = 31. Gaps inside the range are not checked here.
     */
    private boolean areLabelsInsideOfRange(List<Device> devList, String hx1, String hx2){
        int minInt=0, maxInt=0, startRange=0, endRange=0;
        minInt = Integer.valueOf(hx1, 16);
        maxInt = Integer.valueOf(hx2, 16);
        if(maxInt < minInt){
            int temp = maxInt;
            maxInt = minInt;
            minInt = temp;
        }
        startRange = Integer.valueOf(getMinCCAddress(devList), 16);
        endRange = Integer.valueOf(getMaxCCAddress(devList), 16);

        return (maxInt <= endRange && minInt >= startRange);
    }
    //Finding selected devices
    int findNumberOfSelectedDevices(List<Device> devList, String hx1, String hx2){
        // Counts devices whose address lies in the inclusive span between the two inputs, in
        // either order. With devices 03, 0A, 0A and 1F, ("1F", "05") counts 3: both 0A entries and
        // 1F. A count of 0 means the span fell into a gap between addresses.
        int minInt=0, maxInt=0, deviceCount=0;
        minInt = Integer.valueOf(hx1, 16);
        maxInt = Integer.valueOf(hx2, 16);
        if(maxInt < minInt){
            int temp = maxInt;
            maxInt = minInt;
            minInt = temp;
        }
        for(Device dev: devList){
            int intFromHex = Integer.valueOf(dev.getCentralControlAddress(), 16);
            if(intFromHex >= minInt && intFromHex <= maxInt){
                deviceCount++;
            }
        }
        return deviceCount;
    }
    //Reprint dialog: asks for the CC address range of the labels to reprint
    private void displayUserInputDialog(){
        // Inflates the reprint layout and shows the acceptable range taken from siteJSON. This
        // requires a parsed file; the reprint menu item is enabled only after a pick.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.reprint_layout,null);
        //Provide any custom configuration
        cc1AddressInput = dialogView.findViewById(R.id.ccAddress1);
        cc2AddressInput = dialogView.findViewById(R.id.ccAddress2);
        reprintSubtitle = dialogView.findViewById(R.id.reprint_subtitle);
        reprintSubtitle.setText("Acceptable Address Range: "+ getCCAddressRange(siteJSON.getDevices()));
        dialogBuilder.setView(dialogView).setTitle("Reprint")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel only closes the drawer and keeps any previously chosen range.
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                });
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Validation tree for the two fields. A valid range keeps both values. A single
                // valid address ends up in cc1Str with cc2Str empty. Every error clears the values
                // the branch touches. Whatever remains is what the next print uses.
                cc1Str = cc1AddressInput.getText().toString();
                cc2Str = cc2AddressInput.getText().toString();

                // Each field must be exactly two characters and hex. Both fields valid goes to the
                // range branch; only the first valid goes to the single-address branch.
                if(cc1Str.length() == 2 && isHexadecimal(cc1Str)){
                    if(cc2Str.length() == 2 && isHexadecimal(cc2Str)){
                        // Both endpoints must sit inside the file's range. Even then, a span that
                        // contains no device is cleared, so the print falls back to its no-range
                        // behaviour.
                        if(areLabelsInsideOfRange(siteJSON.getDevices(), cc1Str, cc2Str)){
                            int selectedLabelCount = findNumberOfSelectedDevices(siteJSON.getDevices(), cc1Str, cc2Str);
                            if(selectedLabelCount == 0){
                                showInfoMessageDialog("Label Not Selected", "No label is selected with CC Address between " + cc1Str + " and " + cc2Str + " from the " + fileNameStr + " for reprint.");
                                cc1Str = "";
                                cc2Str = "";
                            }
                            else{
                                if(selectedLabelCount == 1){
                                    showInfoMessageDialog("Label Selected!", "One labels is selected with CC Address between " + cc1Str + " and " + cc2Str + " from the " + fileNameStr + " for reprint.");
                                }
                                else{
                                    showInfoMessageDialog("Label Selected!", selectedLabelCount + " labels are selected with CC Address between " + cc1Str + " and " + cc2Str + " from the " + fileNameStr + " for reprint.");
                                }
                            }

                        }
                        else{
                            cc1Str = "";
                            cc2Str = "";
                            showAlertMessageDialog("Range Error", "CC Address input is outside of the range.\nTry Again.");
                        }
                        // Compared ignoring case, so equal endpoints such as "0a" and "0A"
                        // collapse into a single address held in cc1Str. When both were just
                        // cleared, "" equals "" and the result is the same.
                        if(cc2Str.toLowerCase().equals(cc1Str.toLowerCase())){
                            cc2Str = "";
                        }
                    }
                    else{
                        // The second field is not a valid pair here. If it is empty, the first
                        // address is taken as a single-label reprint after a range check. If it
                        // holds something else, both values are cleared with an error.
                        if(cc2Str.length() == 0 || cc2Str == null){
                            //Chec CC ADdress 1 inside of the Range
                            if(isOneLabelInsideOfRange(siteJSON.getDevices(), cc1Str)){
                                cc2Str = "";
                                showInfoMessageDialog("Label Selected!", "One label is selected with CC Address: " + cc1Str + "from the " + fileNameStr + " for reprint");
                            }
                            else{
                                cc1Str = "";
                                cc2Str = "";
                                showAlertMessageDialog("Range Error!", "CC Address input is outside of the range.\nTry Again.");
                            }
                        }
                        else{
                            showAlertMessageDialog("Error", "Invalid CC Address. \nPlease input correct CC Address.\n\n\n Hint: Hexadecimal Number (2 Character long. Correct: \"09\", Incorrect: \"9\").");
                            cc1Str = "";
                            cc2Str = "";
                        }
                    }
                }
                else{
                    // The first field is not a valid pair. If it is empty and the second is valid,
                    // the second address moves into cc1Str, so a single address always travels in
                    // cc1Str.
                    if(cc1Str.length() == 0 || cc1Str == null){
                        if(cc2Str.length() == 2 && isHexadecimal(cc2Str)){
                            if(isOneLabelInsideOfRange(siteJSON.getDevices(), cc2Str)){
                                cc1Str = cc2Str;
                                cc2Str = "";
                                showInfoMessageDialog("Label Selected!", "One label is selected with CC Address: " + cc1Str + "from the " + fileNameStr + " for reprint.");
                            }
                            else{
                                cc1Str = "";
                                cc2Str = "";
                                showAlertMessageDialog("Range Error", "CC Address input is outside of the range.\nTry Again.");
                            }
                        }
                        else if(cc2Str.length() != 0){
                            showAlertMessageDialog("Error", "Invalid End CC Address.Please input correct CC Address.\n\n\n Hint: Hexadecimal Number (2 Character long. Correct: \"09\", Incorrect: \"9\").");
                            cc2Str = "";
                        }
                    }
                    else {
                        // The first field holds invalid text. Both values are cleared whatever the
                        // second field contains.
                        showAlertMessageDialog("Error", "Invalid Start CC Address.Please input correct CC Address.\n\n\n Hint: Hexadecimal Number (2 Character long. Correct: \"09\", Incorrect: \"9\").");
                        cc1Str = "";
                        cc2Str = "";

                    }
                }
                System.out.println("CC1: " + cc1Str + ", CC2:"+ cc2Str);
                // The drawer closes on every outcome of the Ok handler.
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        dialogBuilder.show();
    }
    /**
     * Full-string match against HEXADECIMAL_PATTERN; the length rule is enforced by the callers.
     */
    private boolean isHexadecimal(String input) {
        Matcher matcher = HEXADECIMAL_PATTERN.matcher(input);
        return matcher.matches();
    }
    /**
     * Back first closes an open drawer and leaves the activity only when the drawer is already
     * shut.
     */
    @Override
    public void onBackPressed() {

        if(drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }
    /**
     * Checks scan, connect, fine and coarse in that order. The first missing one requests the
     * whole PERMISSIONS_LOCATION array with LOCATION_PERMISSION_REQUEST_CODE, so at most one
     * request goes out per call. When all four are granted, nothing happens.
     */
    private void checkBluetoothPermissions(){
        // check permission
        int fineLocationPermissionChk = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermissionChk = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int bTPermissionScanChk = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_SCAN);
        int bTPermissionConnectChk = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT);

       if(bTPermissionScanChk != PackageManager.PERMISSION_GRANTED ){
           ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, LOCATION_PERMISSION_REQUEST_CODE);
       }
       else if(bTPermissionConnectChk != PackageManager.PERMISSION_GRANTED){
           ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, LOCATION_PERMISSION_REQUEST_CODE);
       }
       else if(fineLocationPermissionChk != PackageManager.PERMISSION_GRANTED){
           ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, LOCATION_PERMISSION_REQUEST_CODE);
       }
       else if(coarseLocationPermissionChk != PackageManager.PERMISSION_GRANTED){
           ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, LOCATION_PERMISSION_REQUEST_CODE);
       }
    }
    /**
     * On R and below, missing fine location leads to an explanation dialog, and Ok requests fine
     * and coarse with CODE_BLT_ALL. Above R, missing coarse location leads to a dialog whose Ok
     * requests coarse, scan and connect with CODE_LOC_AND_BLT_ALL. Cancel requests nothing. A
     * value below 0 is how PERMISSION_DENIED (-1) is tested.
     */
    private void checkAccessLocationPermission(){
        int permissionFineAccess = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCoarseAccess = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        //SDK Check
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R){
            //FINE < 0 then no permission
            if(permissionFineAccess < 0 ){
                // Local array that shadows the static PERMISSIONS_LOCATION field, so only these
                // two permissions are requested.
                final String [] PERMISSIONS_LOCATION = {
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                };
                System.out.println("Access Fine/Coarse Check");
                AlertDialog.Builder dialogA = new AlertDialog.Builder(context);
                dialogA.setTitle("Access Request!")
                        .setMessage("LG CRC2 Label Printer app requires \"Allow only while using this app\" location access" +
                                "to discover and connect the Zebra printer through Bluetooth.\n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        System.out.println("check Access Background Location BluetoothPermission");
                        requestPermissions(PERMISSIONS_LOCATION, CODE_BLT_ALL);
                    }
                }).show();
            }
        }
        else{
            if(permissionCoarseAccess != PackageManager.PERMISSION_GRANTED){
                System.out.println("Access Fine/Coarse Check");
                AlertDialog.Builder dialogA = new AlertDialog.Builder(context);
                dialogA.setTitle("Access Request!")
                        .setMessage("LG CRC2 Label Printer app requires Nearby devices \"Allowed\" to discover and connect the Zebra printer through Bluetooth.\n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Built inside the click handler, so this set of coarse, scan and
                                // connect is requested only after the user taps Ok.
                                final String [] PERMISSIONS_LOCATION = {
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.BLUETOOTH_SCAN,
                                        Manifest.permission.BLUETOOTH_CONNECT
                                };
                                System.out.println("check Access Background Location BluetoothPermission");
                                requestPermissions(PERMISSIONS_LOCATION, CODE_LOC_AND_BLT_ALL);
                            }
                        }).show();
            }
        }
    }
    /**
     * Prompts only above R (API 31+) when the app is not the external storage manager; API 30
     * itself is not prompted here. Ok opens the system all-files access screen with startActivity,
     * so no result comes back and nothing rechecks access afterwards.
     */
    private void checkExternalStoragePermission(){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !Environment.isExternalStorageManager()){
            System.out.println("Android SDK Version: " + Build.VERSION.SDK_INT);
                System.out.println("External Storage Permission new phone");
                //Requesting permission dialog
                new AlertDialog.Builder(context)
                        .setTitle("Folder Access Request!")
                        .setMessage("LG CRC2 Label Printer app requires \"All Files Access\" to create PDF files or to read app specific files.\n\nDenying this access will cause this app to fail.\n\nNote: This app DOES NOT collect personal data")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                System.out.println("check folder StoragePermission");
                                Intent getpermission = new Intent();
                                getpermission.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                startActivity(getpermission);
                            }
                        }).show();
        }
    }
    /**
     * On R and below, missing background location leads to a dialog requesting it with
     * CODE_BACKGROUND_LOCATION. Above R, only when scan and connect are both missing, a dialog
     * requests both with CODE_BLUETOOTH_SCAN. When at least one of them is granted, the adapter is
     * fetched and, if Bluetooth is off, the enable request goes through activityResultLauncher,
     * whose callback then runs checkAccessLocationPermission.
     */
    private void checkAccessBackgroundLocationBluetoothPermission(){
        int permissionBackground = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        int permissionBLTScan = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN);
        int permissionBLTConnect = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R){
            //Both ACCESS_FINE_LOCATION and ACCESS_BACKGROUND_LOCATION permission need to be "Allow all the time"
            //ActivityCompat.checkSelfPermission verifies a permission is granted by checking the persistent permissions list and returns immediately.
            if(permissionBackground < 0 ){
                System.out.println("Asking Background location permission");
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("Access Request!").setMessage("LG CRC2 Label Printer app requires \"Allow all the time\" location access to discover and to connect the Zebra printer through Bluetooth.\n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                final String [] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                                System.out.println("check Access Background Location BluetoothPermission");
                                requestPermissions(PERMISSIONS_LOCATION, CODE_BACKGROUND_LOCATION);
                            }
                        }).show();
            }
        }
        else{
            if(permissionBLTScan < 0 && permissionBLTConnect < 0){
                    System.out.println("Bluetooth nearby devices permission");
                    AlertDialog.Builder dialogA = new AlertDialog.Builder(context);
                    dialogA.setTitle("Access Request!")
                            .setMessage("LG CRC2 Label Printer app requires Nearby devices \"Allowed\" to discover and connect the Zebra printer through Bluetooth.\n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data")
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            final String [] PERMISSIONS_LOCATION = {
                                    android.Manifest.permission.BLUETOOTH_SCAN,
                                    android.Manifest.permission.BLUETOOTH_CONNECT
                            };
                            System.out.println("check Access Background Location BluetoothPermission");
                            requestPermissions(PERMISSIONS_LOCATION, CODE_BLUETOOTH_SCAN);
                        }
                    }).show();
            }
            //Permissions granted: ask to switch Bluetooth on
            else{
                // Uses the class-based getSystemService overload to get the manager and then its
                // adapter.
                final BluetoothManager bluetoothManager =
                        getSystemService(BluetoothManager.class);
                mBluetoothAdapter = bluetoothManager.getAdapter();
                    //Checks if bluetooth is enabled or not
                    if(!mBluetoothAdapter.isEnabled()){
                        Intent intent = new Intent(ACTION_REQUEST_ENABLE);
                        activityResultLauncher.launch(intent);
                    }
            }
        }
    }
    /**
     * Asks for scan alone, tagged CODE_BLUETOOTH_SCAN, so a denial's RE-TRY leads into
     * checkAccessBackgroundLocationBluetoothPermission.
     */
    private void checkRunTimeBLTScanPermission(){
        System.out.println("Bluetooth nearby devices permission");
        new AlertDialog.Builder(context)
                .setTitle("Access Request!")
                .setMessage("LG CRC2 Label Printer app requires nearby devices allowed" +
                        "for discovery and to connect the Zebra printer through Bluetooth.\n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        final String [] PERMISSIONS_LOCATION = {Manifest.permission.BLUETOOTH_SCAN};
                        System.out.println("check Access Background Location BluetoothPermission");
                        requestPermissions(PERMISSIONS_LOCATION, CODE_BLUETOOTH_SCAN);
                    }
                }).show();
    }
    /**
     * Asks for connect alone but reuses CODE_BLUETOOTH_SCAN, so its denial shows the same
     * nearby-devices message and retry path as a scan denial.
     */
    private void checkRunTimeBLTConnectPermission(){
        System.out.println("Bluetooth nearby devices permission");
        new AlertDialog.Builder(context)
                .setTitle("Access Request!")
                .setMessage("LG CRC2 Label Printer app requires nearby devices \"Allowed\" for discovery and to connect the Zebra printer through Bluetooth.\n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        final String [] PERMISSIONS_LOCATION = {android.Manifest.permission.BLUETOOTH_CONNECT};
                        System.out.println("check Access Background Location BluetoothPermission");
                        requestPermissions(PERMISSIONS_LOCATION, CODE_BLUETOOTH_SCAN);
                    }
                }).show();
    }
    /**
     * For each known request code, walks the results in step with the permission names. A denied
     * permission for which the system still allows a rationale, meaning the user did not choose
     * "don't ask again", opens one alertView. If several permissions are denied, several dialogs
     * can stack. Permanently denied permissions produce no dialog at all.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean openDialogOnce = true;
        if(requestCode == CODE_BACKGROUND_LOCATION){
            for(int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                isPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                    if(showRationale){
                        //Open Dialog Box to ask for permission again
                        if(openDialogOnce){
                            alertView(requestCode,"LG CRC2 Label Printer app requires \"Allow all the time\" location access to discover and to connect the Bluetooth printers. " +
                                    "\n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data");
                        }
                    }
                }
            }
        }
        else if(requestCode == CODE_BLUETOOTH_SCAN){
            for(int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                isPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                    if(showRationale){
                        //Open Dialog Box to ask for permission again
                        if(openDialogOnce){
                            alertView(requestCode,"LG CRC2 Label Printer app requires nearby devices \"Allowed\" for discovery and to connect the " +
                                    "Bluetooth printers. \n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data");
                        }
                    }
                }
            }
        }
        else if (requestCode == CODE_LOC_AND_BLT_ALL || requestCode == CODE_BLT_ALL){
            for(int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                isPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                    if(showRationale){
                        //Open Dialog Box to ask for permission again
                        if(openDialogOnce){
                            alertView(requestCode,"LG CRC2 Label Printer app requires \"Allow only while using the app\" location access to discover and connect to the Bluetooth printer. " +
                                    "\n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data");
                        }
                    }
                }
            }
        }
        else if (requestCode == CODE_EXTERNAL_STORAGE || requestCode == CODE_MANAGE_ALL_FILE_ACCESS){
            for(int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                isPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                    if(showRationale){
                        //Open Dialog Box to ask for permission again
                        if(openDialogOnce){
                            alertView(requestCode,"LG CRC2 Label Printer app requires external folder access to show the requested documents" +
                                    "\n\nDenying this access will cause this app to fail.\n\nN.B.: This app DOES NOT collect personal Data");
                        }
                    }
                }
            }
        }
    }
    /**
     * RE-TRY maps the request code back to the check that asked for it: background or scan codes
     * lead to checkAccessBackgroundLocationBluetoothPermission, the combined location codes to
     * checkAccessLocationPermission, and the storage codes to checkExternalStoragePermission. I'M
     * SURE only dismisses.
     */
    private void alertView(int requestCode, String msg){
        new AlertDialog.Builder(context).setTitle("Permission Denied").setMessage(msg)
                .setNegativeButton("I'M SURE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("RE-TRY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(requestCode == CODE_BACKGROUND_LOCATION || requestCode == CODE_BLUETOOTH_SCAN){
                            checkAccessBackgroundLocationBluetoothPermission();
                        }
                        else if (requestCode == CODE_BLT_ALL || requestCode == CODE_LOC_AND_BLT_ALL){
                            checkAccessLocationPermission();
                        }
                        else if (requestCode == CODE_EXTERNAL_STORAGE || requestCode == CODE_MANAGE_ALL_FILE_ACCESS){
                            checkExternalStoragePermission();
                        }
                        dialogInterface.dismiss();
                    }
                }).show();
    }
    /**
     * Sets up the views, both progress dialogs and the drawer. It restores the file label from the
     * static uri, starts the Bluetooth and permission prompts for the current API level, and wires
     * the select, spinner and print listeners. The dialogs must exist before any print or
     * discovery callback uses them.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the light theme regardless of the system night setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        //setting xml layout
        setContentView(R.layout.activity_main);

        //Widget reference
        fileFoundTxt = findViewById(R.id.findNameTxtView);
        Button buttonSelect = findViewById(R.id.selectFileButton);
        buttonPrint = findViewById(R.id.printFileButton);
        // Printing stays off until a picked file passes the JSON check. A restored uri re-enables
        // only the reprint item.
        buttonPrint.setEnabled(false);

        //progress Bar Dialog Box
        progressAlertDialog = createCircularProgressDialog();
        BLTDiscoveryProgressAlertDialog = createCircularBLTDiscoveryProgressDialog();
        //Drawer menu
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        //reprint stays disabled until a file is selected
        Menu menuNav = navigationView.getMenu();
        // Because uri is static, a recreated activity shows the earlier file name again. siteJSON
        // is static too, so reprint can still read devices.
        if (uri != null) {
            fileFoundTxt.setText("File Name : " + getJSONFileName(getApplicationContext()));
            menuNav.getItem(0).setEnabled(true);
        }
        else {
            menuNav.getItem(0).setEnabled(false);
        }
        // Raises the navigation view above the content so it receives touches while open.
        navigationView.bringToFront();
        barDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(barDrawerToggle);
        barDrawerToggle.syncState();

        //Navigation View
        navigationView.setNavigationItemSelectedListener(this);
        System.out.println("Build Version (in Main): " + Build.VERSION.SDK_INT);
        //Build is newer than API 30
      if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R ){
            System.out.println("Start BLR Permission branch");
            checkAccessBackgroundLocationBluetoothPermission();
        }
        else{
            System.out.println("App Running or API 30 below");
            final BluetoothManager bluetoothManager =
                    getSystemService(BluetoothManager.class);
            mBluetoothAdapter = bluetoothManager.getAdapter();
                //Checks if bluetooth is enabled or not
                if(!mBluetoothAdapter.isEnabled()) {
                    Intent intent = new Intent(ACTION_REQUEST_ENABLE);
                    activityResultLauncher.launch(intent);
                    System.out.println("Bluetooth Switch On/Off");
                }
                else{
                    checkAccessLocationPermission();
                }
        }
        System.out.println("After permission");

        buttonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openJsonFileChooser();
                    // Resets the range to null when the picker launches, so a newly chosen file
                    // never inherits the previous reprint range.
                    cc1Str = null;cc2Str = null;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        spinner = findViewById(R.id.formatDropdownSpinner);
        formatAdapter = new ArrayAdapter<>(this, R.layout.dropdown_items, formatType);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_selectable_list_item);
        spinner.setAdapter(formatAdapter);
        // Restores the format chosen before recreation from the static index.
        spinner.setSelection(labelFormatIndx);

        final BluetoothManager bluetoothManager =
                getSystemService(BluetoothManager.class);
        // Stores the chosen format. For the serial format, above R it asks for Bluetooth
        // permissions when both scan and connect are missing, and otherwise makes sure Bluetooth
        // is on. At R and below it asks for fine location if missing, and goes on to the
        // background location check once fine is granted. Every selection shows a toast with the
        // entry text.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String text = adapterView.getItemAtPosition(i).toString();
                //bluetooth permission
                int permissionBLTScan = ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN);
                int permissionBLTConnect = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT);
                int permissionFine = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                if(text.toLowerCase().contains("serial"))
                {
                    labelFormatIndx = 1;
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
                            if(permissionBLTScan != PackageManager.PERMISSION_GRANTED && permissionBLTConnect != PackageManager.PERMISSION_GRANTED)
                            {
                                checkAccessBackgroundLocationBluetoothPermission();
                            }
                            else{
                                mBluetoothAdapter = bluetoothManager.getAdapter();
                                //Checks if bluetooth is enabled or not
                                if (!mBluetoothAdapter.isEnabled()) {
                                    Intent intent = new Intent(ACTION_REQUEST_ENABLE);
                                    activityResultLauncher.launch(intent);
                                    System.out.println("Spinner BLT OFF");
                                }
                            }
                    }
                    else{
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && permissionFine != PackageManager.PERMISSION_GRANTED){
                            checkAccessLocationPermission();
                        }
                    }
                    // Runs at R and below when fine location is already granted, so background
                    // location is the next step in that chain.
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && permissionFine == PackageManager.PERMISSION_GRANTED){
                        checkAccessBackgroundLocationBluetoothPermission();
                    }
                }
                else{
                    // Any entry without "serial" falls back to the PDF format.
                    labelFormatIndx = 0; //Default indx
                }
                Toast.makeText(adapterView.getContext(), text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Prints with the current format, siteJSON and range. After a PDF print or any exception,
        // the spinner, file label, range and print button are reset, so the next print needs a
        // fresh file pick.
        buttonPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    if (labelFormatIndx == 0){
                        PDFLabelModel pdfLabelModel = new PDFLabelModel();
                        pdfLabelModel.generatePDF(context, siteJSON, cc1Str, cc2Str);
                        // printPDF hands the print framework an adapter that reads a fixed file
                        // name from the app's external files directory. The copy happens later in
                        // onWrite, after this handler has already reset the UI.
                        printPDF();
                        //resetting all
                        spinner.setSelection(0); //Default
                        fileFoundTxt.setText("No file selected");
                        cc1Str = "";
                        cc2Str = "";
                        buttonPrint.setEnabled(false);
                    }
                    else{
                        // Built before the permission checks, so printViaBluetooth and the picker
                        // dialog read a current value.
                        ZPLStringAllDev = lATSJsonDataModel.generateZPLCodeForAllDevice(siteJSON, cc1Str, cc2Str);
                        // At R and below, sending needs both fine and background location. When
                        // either is missing, the matching prompt is shown together with an error,
                        // and the UI is not reset.
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R){
                            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ){
                                if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED )
                                {
                                    checkAccessBackgroundLocationBluetoothPermission();
                                    //Error dialog
                                    showAlertMessageDialog("Permission Error", "The print function failed because this app does not have necessary permission to connect to Bluetooth printer.\n\nAfter allowing necessary accesses, please re-select a valid json file, the desired Label Format, and then try printing again.");
                                }
                                else{
                                    Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                                    printViaBluetooth(pairedDevices);
                                }
                            }
                            else {
                                //Error dialog
                                checkAccessLocationPermission();
                                showAlertMessageDialog("Permission Error", "The print function failed because this app does not have necessary permission to connect to Bluetooth printer.\n\nAfter allowing necessary accesses, please re-select a valid json file, the desired Label Format, and then try printing again.");
                            }
                        }
                        else{
                            // Above R, printing is refused only when scan and connect are both
                            // missing; having one of them lets it continue.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                showAlertMessageDialog("Permission Error", "The print function failed because this app does not have necessary permission to connect to Bluetooth printer.\n\nAfter allowing necessary accesses, please re-select a valid json file, the desired Label Format, and then try printing again.");
                                checkAccessBackgroundLocationBluetoothPermission();

                            }
                            else{
                                Set<BluetoothDevice> pairedDevices = bluetoothManager.getAdapter().getBondedDevices();
                                printViaBluetooth(pairedDevices);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    spinner.setSelection(0); //Default
                    fileFoundTxt.setText("No file selected");
                    cc1Str = "";
                    cc2Str = "";
                    buttonPrint.setEnabled(false);
                }
            }
        });
    }
    /**
     * Keeps paired devices whose name contains the printer marker checked below. Exactly one match
     * is sent to directly, with the progress dialog shown. Several matches open the picker, which
     * gets the full paired set and filters it again. No match shows a discovery error. If connect
     * is not granted while iterating, the method returns without sending or resetting anything.
     */
    private void printViaBluetooth(Set<BluetoothDevice> pairedDevices) throws InterruptedException, ConnectionException {
        int bltPrinterCount = 0;
        List<BluetoothDevice> bluetoothDevList = new ArrayList<>();
        for (BluetoothDevice dev : pairedDevices) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (dev.getName().contains("MassDeployBLT")){
                bltPrinterCount = bltPrinterCount + 1;
                bluetoothDevList.add(dev);
            }
        }

        if(bltPrinterCount >0){
            System.out.println("Found bluetoothDevices");
            if (bltPrinterCount == 1){
                displayPrintProgressDialog();
                sendZplOverBluetooth(ZPLStringAllDev, bluetoothDevList.get(0).getAddress());
                System.out.println("Print Button Selected. One Paired Device found.");

            }
            else{
                System.out.println("Print Button Selected." + bltPrinterCount + " Paired Device found.");
                showBLTSelectionDialog(ZPLStringAllDev, pairedDevices);
            }

            //resetting for every print
            spinner.setSelection(0); //Default
            fileFoundTxt.setText("No file selected");
            cc1Str = "";
            cc2Str = "";
            buttonPrint.setEnabled(false);
        }
        else {
            System.out.println("All Printer Discovery should be done: 0 printer, Picker Dialog");
            spinner.setSelection(0); //Default
            fileFoundTxt.setText("No file selected");
            cc1Str = "";
            cc2Str = "";
            buttonPrint.setEnabled(false);
            //Popup dialog for not finding any Bluetooth printer - Error
            showAlertMessageDialog("Discovery Error", "No Zebra Printer could be discovered via Bluetooth. Please check your connection.\n\n" +
                    "1. Verify printer is powered and turned on.\n" +
                    "2. Check Bluetooth pairing between printer and this device.\n\nAfter checking items above, please re-select a valid json file, the desired Label Format, and then try printing again.");
        }
    }
    /**
     * For a content URI, queries the provider's DISPLAY_NAME. If that is null, it falls back to
     * the last path segment, so "/document/site.json" gives "site.json". A URI with any other
     * scheme returns null. The cursor is closed in finally even if reading the column throws.
     */
    public String getJSONFileName(Context cntxt){
        String jsonResultFile = null;
        if(uri.getScheme().equals("content")){
            Cursor cursor = cntxt.getContentResolver().query(uri, null, null, null,null);
            try{
                if(cursor != null && cursor.moveToFirst()){
                    jsonResultFile = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
            finally {
                if(cursor != null) cursor.close();
            }
            if(jsonResultFile == null){
                jsonResultFile = uri.getPath();
                int cutt = jsonResultFile.lastIndexOf('/');
                if(cutt != -1){
                    jsonResultFile = jsonResultFile.substring(cutt+1);
                }
            }
        }
        return jsonResultFile;
    }
    public void openJsonFileChooser(){
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent = Intent.createChooser(intent,"Choose a file");
        filePickerActivityResultLauncher.launch(intent);
    }
    /**
     * Info icon with a single OK button whose null listener just dismisses the dialog.
     */
    public void showInfoMessageDialog(String title, String msg){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(android.R.string.ok, null)
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }
    /**
     * Same as the info dialog but with the alert icon, used for warnings and errors.
     */
    public void showAlertMessageDialog(String title, String msg){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(android.R.string.ok, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    /**
     * Above R, requires admin and connect permissions; if either is missing, it requests
     * PERMISSIONS_LOCATION and returns before touching the adapter. Otherwise it fills
     * BLTPrinterLst from the bonded devices and logs each name and address.
     */
    private void discoverAndShowAllBluetoothPrinter(){
        System.out.println("All Bluetooth Discovery Starting");
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, LOCATION_PERMISSION_REQUEST_CODE);
                return;
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, LOCATION_PERMISSION_REQUEST_CODE);
                return;
            }
        }
            System.out.println("BLT Admin and Connect Done");
            Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            for (BluetoothDevice dev : pairedDevices) {
                if (dev.getName().contains("")) {
                    BLTPrinterLst.add(dev);
                }
                System.out.println("BLT Dev: " + dev.getName() + ", MAC: " + dev.getAddress());
            }
            System.out.println("BLT scan and ACCESS_BACKGROUND Done");
    }
    /**
     * Builds a transparent custom dialog with one button per paired device whose name carries the
     * printer marker, followed by a Cancel button. Tapping a printer dismisses the picker, shows
     * the progress dialog and sends zplData to that device's MAC address. Any exception while
     * building the dialog shows a connection error instead.
     */
    private void showBLTSelectionDialog(String zplData, Set<BluetoothDevice> pairedDevices){

        try{
            System.out.println("All Bluetooth discover start ");
            LayoutInflater inflater = this.getLayoutInflater();
            View v = inflater.inflate(R.layout.multiple_printer_layout, null);
            LinearLayout multipleButtonHolder = v.findViewById(R.id.multiple_blt_buttons);

            v.setBackgroundResource(android.R.color.transparent);
            // Above R, device names cannot be read without connect permission, so it is requested
            // and no dialog is shown.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, LOCATION_PERMISSION_REQUEST_CODE);
                    return;
                }
            }
            for(BluetoothDevice bltDev : pairedDevices){
                bltDev.createBond();
                if(bltDev.getName().contains("MassDeployBLT")){
                    System.out.println("Filtered Name: " + bltDev.getName() + ", MAC: " + bltDev.getAddress());
                }
            }
            int iter = 0;
            for(BluetoothDevice bltDev : pairedDevices) {
                bltDev.createBond();

                if(bltDev.getName().contains("MassDeployBLT")){
                    //Create button and its event Listeer
                    Button bltBtn = new Button(context);
                    bltBtn.setText(bltDev.getName());
                    multipleButtonHolder.addView(bltBtn);
                    bltBtn.setTop(iter * 20);
                    //Default - selected listener
                    bltBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Selected Bluetooth printer
                            String mac = bltDev.getAddress();
                            System.out.println("Selected: " + mac);
                            multipleBLTDialog.dismiss();
                            displayPrintProgressDialog();
                            try {
                                sendZplOverBluetooth(zplData, mac);
                            } catch (ConnectionException | InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    iter = iter + 1;
                }
            }
            //cancel button
            Button cancelBtn = new Button(context);
            cancelBtn.setText("Cancel");
            multipleButtonHolder.addView(cancelBtn);
            cancelBtn.setTop(0);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    multipleBLTDialog.dismiss();
                }
            });
            // Created after the buttons; their listeners read the multipleBLTDialog field when
            // clicked, by which time it holds this dialog.
            multipleBLTDialog = (new AlertDialog.Builder(context))
                    .setCancelable(true)
                    .setView(v)
                    .create();

            multipleBLTDialog.show();
        }
        catch (Exception e){
            System.out.println("Bluetooth Error");
            showAlertMessageDialog("Bluetooth Connection Error", "Connection with Zebra printer could not be established.  Please check your connection.\n\n" +
                    "1. Verify printer is powered and turned on.\n" +
                    "2. Check Bluetooth pairing between printer and this device.\n\nAfter checking items above, please re-select a valid json file, the desired Label Format, and then try printing again.");
            e.printStackTrace();
        }
    }
    /**
     * Returns at once; the connection work runs on a new thread so the UI thread never blocks on
     * Bluetooth. The thread opens an insecure connection to the given MAC address, writes the ZPL
     * bytes, waits, closes and then hides the progress dialog. On a ConnectionException or
     * InterruptedException it sets isPrintSuccessful to false and posts an error dialog.
     */
    private void sendZplOverBluetooth(String zplData, String selectedPrinter) throws ConnectionException, InterruptedException {
        System.out.println("Bluetooth Discovery Starting");
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    System.out.println("sendZplOverBluetooth Bluetooth MAC: " + selectedPrinter);
                    // The two numbers are passed to the Zebra connection as its read timeout and
                    // its wait for more data, both in milliseconds: 60000 and 500.
                    Connection thePrinterConn = new BluetoothConnectionInsecure(selectedPrinter, 60000, 500);
                    // Gives this fresh worker thread a looper before the connection opens; it is
                    // quit after the connection closes.
                    Looper.prepare();
                    thePrinterConn.open();
                    try {
                        // The string is encoded with the platform default charset.
                        thePrinterConn.write(zplData.getBytes());
                        // Waits 500 ms after the write before the finally block closes the
                        // connection.
                        Thread.sleep(500);
                    } finally {
                        thePrinterConn.close();
                    }
                    Looper.myLooper().quit();
                    //UI update

                    isPrintSuccessful = true;
                    hidePrintProgressDialog();
                }
                catch (ConnectionException | InterruptedException e){
                    e.printStackTrace();
                    isPrintSuccessful = false;
                    hidePrintProgressDialog();
                    // The error dialog is posted to the UI thread, because dialogs cannot be shown
                    // from this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlertMessageDialog("Connection Error","Connection with Zebra printer could not be established.  Please check your connection.\n\n" +
                                    "1. Verify printer is powered and turned on.\n" +
                                    "2. Check Bluetooth pairing between printer and this device.\n\nAfter checking items above, please re-select a valid json file, the desired Label Format, and then try printing again.");
                        }
                    });

                }
            }
        }).start();
    }
    /**
     * Runnable form of the same open, write, wait and close sequence for one address.
     * ConnectionException and InterruptedException are caught and dropped with no dialog; any
     * other exception reaches the thread's ZPLPrintExceptionHandler.
     */
    class ZPLOverBluetoothTask implements Runnable{
        String zplData = "", printerAddress = "";
        public ZPLOverBluetoothTask(String zpl, String address){
            this.zplData = zpl;
            this.printerAddress = address;
        }
        @Override
        public void run() {
            try{
                // Installed on the thread running this task, so unchecked exceptions escaping run
                // are logged by ZPLPrintExceptionHandler.
                Thread.currentThread().setUncaughtExceptionHandler(new ZPLPrintExceptionHandler());
                System.out.println("sendZplOverBluetooth Bluetooth MAC: " + printerAddress);
                Connection thePrinterConn = new BluetoothConnectionInsecure(printerAddress, 60000, 500);
                Looper.prepare();
                thePrinterConn.open();
                try {
                    thePrinterConn.write(zplData.getBytes());
                    Thread.sleep(500);
                } finally {
                    thePrinterConn.close();
                }
                Looper.myLooper().quit();
                hidePrintProgressDialog();
            }
            catch (ConnectionException | InterruptedException e){
            }
        }
    }
    /**
     * Logs the stack trace of a throwable that escaped a print thread, wrapped in a new Exception;
     * it does not rethrow.
     */
    class ZPLPrintExceptionHandler implements Thread.UncaughtExceptionHandler{
        @Override
        public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
            System.out.println("Caught ZPL print thread exception");
            try {
                throw new Exception(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Zebra SDK discovery callback. foundPrinter collects each printer. discoveryFinished logs the
     * printers, marks completion and dismisses the discovery dialog, which then reports on
     * BLTPrinterLst rather than this list. discoveryError marks completion without dismissing
     * anything.
     */
    class ZebraPrinterDiscoveryHandlerInnerClass implements DiscoveryHandler{
        private boolean discoveryComplete = false;
        List<DiscoveredPrinter> printers = new ArrayList<DiscoveredPrinter>();
        DiscoveredPrinter selectedPrinter = null;

        @Override
        public void discoveryError(String s) {
            System.out.println("An error occurred during discovery:" + s);
            discoveryComplete = true;
        }

        @Override
        public void discoveryFinished() {
            for (DiscoveredPrinter printer : printers) {
                System.out.println(printer);
            }
            System.out.println("Discovered " + printers.size() + " Wifi/Bluetooth printers.");
            discoveryComplete = true;
            hideBLTDiscoveryProgressDialog(); // Trigger Progress dismiss or Picker
        }
        @Override
        public void foundPrinter(DiscoveredPrinter discoveredPrinter) {
            printers.add(discoveredPrinter);
        }
        public boolean getDiscoveryComplete(){ return discoveryComplete; }
        public List<DiscoveredPrinter> getAllDiscoveredPrinter(){
            return printers;
        }
        /**
         * With exactly one printer found, that printer is returned whatever address is passed.
         * Otherwise it returns the first printer whose lowercased address contains printerAddress,
         * so the argument must be lowercase to match. It returns null when nothing matches or the
         * list is empty.
         */
        public DiscoveredPrinter getDiscoveredPrinter(Context context, String printerAddress){
            if(printers.size() == 1)
                return printers.get(0);
            else{
                for (DiscoveredPrinter pts: printers){
                    if(pts.address.toLowerCase().contains(printerAddress))
                        return pts;
                }
            }
            return null;
        }
    }
    /**
     * Non-cancelable so Back cannot dismiss it while a send is running. Its background is
     * transparent and the title window feature is removed before it is shown.
     */
    private AlertDialog createCircularProgressDialog(){
        LayoutInflater inflater = this.getLayoutInflater();
        View v = inflater.inflate(R.layout.circular_progress_layout, null);
        v.setBackgroundResource(android.R.color.transparent);
        AlertDialog printingDialog = (new AlertDialog.Builder(context))
                .setCancelable(false)
                .setView(v)
                .create();
        printingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return printingDialog;
    }
    /**
     * Shows the dialog only if it is not already showing, so a second send does not show it twice.
     */
    public void displayPrintProgressDialog(){
        if(!progressAlertDialog.isShowing()){
            progressAlertDialog.show();
            System.out.println("progress start");
        }
    }
    public void hidePrintProgressDialog(){
        progressAlertDialog.dismiss();
    }
    /**
     * Same construction as the print dialog but with the discovery progress layout.
     */
    private AlertDialog createCircularBLTDiscoveryProgressDialog(){
        LayoutInflater inflater = this.getLayoutInflater();
        View v = inflater.inflate(R.layout.circular_blt_discovery_progress_layout, null);
        v.setBackgroundResource(android.R.color.transparent);
        AlertDialog printingDialog = (new AlertDialog.Builder(context))
                .setCancelable(false)
                .setView(v)
                .create();
        printingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return printingDialog;

    }
    public void displayBLTDiscoveryProgressDialog(){
        if(!BLTDiscoveryProgressAlertDialog.isShowing()){
            BLTDiscoveryProgressAlertDialog.show();
            System.out.println("progress start");
        }
    }
    /**
     * Dismisses the discovery dialog and reports the size of BLTPrinterLst. An empty list also
     * resets the spinner and the format index to the PDF format.
     */
    public void hideBLTDiscoveryProgressDialog(){
        BLTDiscoveryProgressAlertDialog.dismiss();
        if(BLTPrinterLst.size() == 0){
            showAlertMessageDialog("Error Msg", "No Bluetooth Zebra Printer is found. Please check your connection.\n1. Verify printer is powered and turned on.\n" +
                    "2. Check Bluetooth pairing between printer and this device.\n\nAfter checking items above, please re-select a valid json file, the desired Label Format, and then try printing again.");
            spinner.setSelection(0); //Default
            labelFormatIndx = 0;
        }
        else{
            showInfoMessageDialog("Discovery Success!", BLTPrinterLst.size() + " Bluetooth Zebra printer found");
        }
    }
    /**
     * Sends the PDF to the system print dialog as Letter size, with no margins, single-sided and
     * monochrome. The adapter copies the saved PDF file into the destination the framework
     * provides, in 1 KB chunks. onLayout reports a document without a page count, and onWrite
     * reports all pages whatever ranges were requested.
     */
    public void printPDF() {
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        PrintAttributes printAttributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .setDuplexMode(PrintAttributes.DUPLEX_MODE_NONE)
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                .build();
        String jobName = this.getString(R.string.app_name) + " Document";
        File file = new File(context.getExternalFilesDir(null), "MassDeploymentLabel.pdf");
        PrintDocumentAdapter pda = new PrintDocumentAdapter() {
            @Override
            public void onWrite(PageRange[] pages,
                                ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
                InputStream input = null;
                OutputStream output = null;
                try {
                    input = new FileInputStream(file);
                    output = new FileOutputStream(destination.getFileDescriptor());
                    byte[] buf = new byte[1024];
                    int bytesRead;
                    // read returns -1 at end of file, which ends the copy. Each pass writes only
                    // the bytesRead bytes actually filled.
                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }
                    callback.onWriteFinished(new PageRange[]{
                            PageRange.ALL_PAGES
                    });
                } catch (FileNotFoundException ee) {
                    ee.printStackTrace();
                    // A missing PDF file reports a failed write with the exception message, so the
                    // print dialog shows an error instead of waiting.
                    callback.onWriteFailed(ee.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onWriteFailed(e.getMessage());
                } finally {
                    // Both streams are closed even when the copy fails. A close error is only
                    // logged, and the write callback has already been called.
                    try {
                        if (input != null) input.close();
                        if (output != null) output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onLayout(PrintAttributes oldAttributes,
                                 PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback,
                                 Bundle metadata) {
                // A layout cancelled by the framework is reported back at once and no document
                // info is built.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }
                PrintDocumentInfo pdi = new PrintDocumentInfo
                        .Builder("MassDeploymentLabel.pdf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .build();
                // Passing true tells the framework the content has changed, so it asks onWrite for
                // the pages again.
                callback.onLayoutFinished(pdi, true);
            }
        };
        printManager.print(jobName, pda, printAttributes);
    }
    /**
     * Posts a long, centered toast through runOnUiThread, so it can be called from worker threads
     * as well as the UI thread.
     */
    private void displayToast(String message){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
