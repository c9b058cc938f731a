/*
 * Runs an agent dashboard screen. It shows a greeting built from the stored agent name, a
 * three-page horizontal carousel that advances on a timer until the user touches it, and three
 * rows of three circular buttons for payment status, agent prizes and ticket prizes. onCreate
 * binds the views, sizes the carousel pages and sends three POST requests. Each request encrypts a
 * small JSON payload with the stored member key and posts it Base64-encoded as the form field
 * inputjson. A successful response replaces one values array and starts a loop on the shared
 * handler that highlights one button of that row every two seconds until the user taps a button in
 * that row. A fading navigation menu and navmenuitems open other screens, and onDestroy empties
 * the handlers' queues.
 */
package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.util.Server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All timed work goes through Handler objects created on the main thread, so every runnable here,
 * and every Volley response callback, runs on the UI thread and may touch views directly. The
 * three button rows share one pattern: a TextView array, a String array of the same length and
 * order, a current index, and a boolean that a tap sets to stop the automatic cycling.
 */
public class AgentDashboardActivity extends AppCompatActivity {

    /**
     * Shows the two-line greeting with the agent name in bold; its text is set once in onCreate.
     */
    private TextView usernameText;
    /**
     * Tapping this section opens the profile screen and finishes the dashboard.
     */
    private LinearLayout profileSection;
    /**
     * Shown and hidden together with menuNavigation, so the card behind the menu never stays
     * visible on its own after the fade-out ends.
     */
    private CardView cardnav;
    /**
     * Visibility of this layout is the only state the hamburger toggle checks: anything other than
     * VISIBLE is treated as closed and fades in.
     */
    private RelativeLayout menuNavigation;
    /**
     * Carousel of three pages; startAutoScroll moves it in steps of one full screen width.
     */
    private HorizontalScrollView horizontalScrollView;
    private ImageView hamburgimg;

    /**
     * Credentials from the default preferences. The three fetchers called from onCreate overwrite
     * these fields before building their payloads. The single-value fetchers further down use
     * local variables of the same names instead.
     */
    private String encryptedInput,memberKey,deviceUuid,initHash;




    private ImageView abovenav;
    private HorizontalScrollView agentPrizeScroll;
    /**
     * Commission, sales incentive and purchaser prize buttons, in that order; index i here shows
     * agentPrizeValues[i].
     */
    TextView[] agentPrizeButtons;

    /**
     * Weekly, monthly and bumper buttons, in that order; index i here shows ticketPrizeValues[i].
     */
    TextView[] ticketPrizeButtons;

    /**
     * Targets for updateSelection and for the single-value fetchers, which write the server's
     * "value" string into the matching TextView.
     */
    private TextView tvSuccess, tvPending, tvFailure, tvValue, commissionValue, failureValue,
            pendingValue, salesIncentiveValue, purchaserPrizeValue, weeklyValue, monthlyValue, bumperValue;
    /**
     * Set by any tap on a payment button. The payment highlight runnable checks it on each tick
     * and, once it is true, neither highlights nor reposts itself, so the payment row stops
     * cycling.
     */
    boolean isUserClicked = false;


    /**
     * Assigned from the carousel's measured width inside the post() callback in onCreate. The
     * scroll offsets in startAutoScroll are computed from screenWidth, not from this value.
     */
    private int pageWidth; // Width of a single page
    /**
     * Full display width in pixels. It sets the carousel page width in onCreate and the step of
     * each auto-scroll move.
     */
    private int screenWidth;
    private NestedScrollView nestedScrollView;


    private HorizontalScrollView ticketPrizeScroll;


    private LinearLayout paymentDetailsScroll;

    private LinearLayout containerLayout;

    TextView[] paymentButtons;

    private LinearLayout scrollContainer;

    private SharedPreferences sharedPreferences;

    /**
     * These four handlers are created on the main thread and bound to its looper. onDestroy
     * removes everything queued on them.
     */
    private Handler handlerPayment = new Handler();
    private Handler handlerTicket = new Handler();
    private Handler handlerAgent = new Handler();
    private Handler handlerNestedScroll = new Handler();

    /**
     * Separate per-strip scroll flags that fit the ScrollStatusChecker callback used by the
     * three-argument startAutoScroll.
     */
    private boolean userScrolledPayment = false;
    private boolean userScrolledTicket = false;
    private boolean userScrolledAgent = false;
    private boolean userScrolledNested = false;

    /**
     * Shared by the carousel loop and all three highlight loops. Clearing this one handler in
     * onDestroy stops all four of them at once.
     */
    private Handler handler = new Handler();

    /**
     * Every request in this activity is a POST to this one endpoint, built through Server.url. The
     * server tells the datasets apart by the "parameter" field inside the encrypted payload.
     */
    private String URLstring = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect") ;


    /**
     * Its bytes are passed as the iv argument to every AESEnDecryption.encrypt call in this
     * activity.
     */
    private String init_iv="aestkdrfthrtgfbh";

    /**
     * Display areas that show the value of the currently highlighted agent-prize or ticket-prize
     * button.
     */
    TextView selectedValueTextAgent,selectedValueTextTicket;



    TextView  monthlyButton , bumperButton,weeklyButton;

    private TextView  successValue;

    /**
     * selectedValueText shows the value of the highlighted payment button. The other three are row
     * buttons bound in onCreate.
     */
    TextView successButton, selectedValueText,salesIncentiveButton, purchaserPrizeButton;
    /**
     * Set to true on the first ACTION_DOWN on the carousel. The local runnable in startAutoScroll
     * then stops rescheduling itself, so automatic paging ends at that point.
     */
    private boolean userScrolled = false;
    /**
     * Index of the carousel page last scrolled to, kept in the range 0 to totalPages - 1 by the
     * wrap-around logic.
     */
    private int currentPage = 0;
    /**
     * Number of carousel pages that the wrap-around assumes. With 3, the page sequence is 1, 2, 0,
     * 1, and so on.
     */
    private int totalPages = 3;

    /**
     * Each array starts with three null entries and is replaced as a whole when its response
     * arrives. A tap before that shows the null entry, which a TextView displays as empty text.
     * Index order must match the matching button array.
     */
    String[] paymentValues = new String[3], ticketPrizeValues = new String[3], agentPrizeValues = new String[3];

    TextView commissionButton;
    TextView failureButton;
    TextView pendingButton;

    /**
     * Display density factor that converts dp to pixels, read once in onCreate.
     */
    float screenDensity;

    int currentIndexAgent = 0;
    int currentIndexTicket = 0;

    /**
     * Builds the screen. Order matters here: setContentView must come before any findViewById, and
     * sharedPreferences must be assigned before the three fetch calls, because those calls read
     * credentials from it synchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_dashboard_sample);

        // Retrieve agent_full_name from SharedPreferences
        SharedPreferences agentDetails = getSharedPreferences("AgentDetails", MODE_PRIVATE);
        // The agent name comes from the private "AgentDetails" file, while the request credentials
        // come from the default preferences file. Without a stored name, the greeting shows
        // "Default Name".
        String agentFullName = agentDetails.getString("agent_full_name", "Default Name");

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Each lookup returns null if the inflated layout lacks that id, and the first later use
        // of a missing view would throw.
        profileSection = findViewById(R.id.profile_section);
        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        usernameText = findViewById(R.id.username_text);
        containerLayout = findViewById(R.id.containerLayout);
        selectedValueText = findViewById(R.id.selectedValueText);
        selectedValueTextAgent = findViewById(R.id.selectedValueText_agentPrize);
        selectedValueTextTicket = findViewById(R.id.selectedValueText_ticketPrize);


        successButton = findViewById(R.id.successButton);
        pendingButton = findViewById(R.id.pendingButton);
        failureButton = findViewById(R.id.failureButton);
        commissionButton = findViewById(R.id.commissionButton);
        salesIncentiveButton = findViewById(R.id.salesIncentiveButton);
        purchaserPrizeButton = findViewById(R.id.purchaserPrizeButton);
        weeklyButton = findViewById(R.id.weeklyButton);
        monthlyButton = findViewById(R.id.monthlyButton);
        // The layout id is spelled bumberButton; this field refers to it by that id as it stands.
        bumperButton = findViewById(R.id.bumberButton);




        screenDensity = getResources().getDisplayMetrics().density;

        // Initialize home content setup
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        // post() runs after the first layout pass, so getWidth() returns the real width instead of
        // 0. The auto-scroll loop therefore starts only once the carousel has been measured.
        horizontalScrollView.post(() -> {
            pageWidth = horizontalScrollView.getWidth(); // Calculate page width dynamically
            startAutoScroll(); // Start the auto-scroll only after pageWidth is determined
        });
        // Only ACTION_DOWN is checked. One touch is enough to stop automatic paging, and the
        // listener returns false so the HorizontalScrollView still gets the event and scrolls
        // normally.
        horizontalScrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                userScrolled = true; // User is scrolling manually
            }
            return false; // Allow other touch events to be processed
        });

        // Each child is the screen width minus 40px of margins
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each page is made exactly one screen wide, counting its margins. For example, on a 1080
        // px screen a child is 1040 px wide, plus 20 + 20 px of margin, which is 1080 px. Page n
        // then starts at n × 1080, which is the offset that startAutoScroll scrolls to. The
        // margins are raw pixels, not dp.
        int desiredWidth = screenWidth - 40; // margins of 20px each side

        // Loop through all child LinearLayouts and set their width
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            LinearLayout childLayout = (LinearLayout) containerLayout.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    desiredWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            layoutParams.setMargins(20, 0, 20, 0); // Optional margin
            // New LayoutParams replace whatever the XML set, including weights and gravity, for
            // each page.
            childLayout.setLayoutParams(layoutParams);
        }



        // This replaces the handler created at field initialisation. Nothing had been posted to
        // the old one, so no callbacks are lost.
        handlerPayment = new Handler();



        // The three requests are sent at once. Their responses can arrive in any order, and each
        // one that succeeds starts its own row's highlight loop independently of the others.
        paymentDetailsValueFromServer();
        agentPrizeValueFromServer(); // Call method to fetch data
        ticketPrizeValueFromServer();


        // Produces "Hello,\n" followed by the name; TextView shows the newline as a line break.
        String greeting = "Hello,\n" + agentFullName;  // Retrieved agent_full_name from SharedPreferences

        SpannableString spannableGreeting = new SpannableString(greeting);
        // Make the agent_full_name part of the string bold
        int start = greeting.indexOf(agentFullName);  // Get the start index of agent_full_name
        int end = start + agentFullName.length();  // Get the end index of agent_full_name
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text inserted at either edge
        // of the span.
        spannableGreeting.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // Make agent_full_name bold

        usernameText.setMaxLines(2);  // Limit to 2 lines (customize as required)
        usernameText.setEllipsize(TextUtils.TruncateAt.END);  // Add ellipsis if text overflows
        usernameText.setSingleLine(false);  // Allow multi-line text
        usernameText.setGravity(Gravity.CENTER);  // Center align vertically and horizontally
        usernameText.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER); // Center text alignment

        // The text is set after the layout settings, so they apply to the spanned greeting.
        usernameText.setText(spannableGreeting);  // Use SpannableString

        //___________________________________navigation codes_________________________________________//

        hamburgimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Toggles the menu with a 500 ms alpha fade. Opening makes both views visible at
                // once and lets the fade run on top. Closing keeps them visible until the fade-out
                // ends, so the fade can be seen.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    AlphaAnimation menuAnimation = new AlphaAnimation(0.0f, 1.0f);
                    menuAnimation.setDuration(500);
                    // Without fillAfter the view would snap back to its pre-animation alpha when
                    // the fade ends. Here that pre-animation alpha is the same full opacity, so
                    // the flag mainly matters for the fade-out below.
                    menuAnimation.setFillAfter(true);   // Keeps the visibility after animation
                    menuNavigation.startAnimation(menuAnimation);
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // Fade-out from full to zero alpha. fillAfter keeps it transparent until
                    // onAnimationEnd hides the views.
                    AlphaAnimation menuAnimation = new AlphaAnimation(1.0f, 0.0f);
                    menuAnimation.setDuration(500);
                    menuAnimation.setFillAfter(true);   // Keeps the visibility after animation
                    menuNavigation.startAnimation(menuAnimation);
                    // The listener can be attached after startAnimation because the animation only
                    // begins on a later frame, so onAnimationEnd still fires.
                    menuAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // No implementation needed
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // GONE removes both views from layout, so the menu stops catching
                            // touches once it has faded out.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // No implementation needed
                        }
                    });
                }
            }

        });




        // Opens AgentProfileActivity and finishes the dashboard, which removes it from the back
        // stack and triggers onDestroy, where the handler queues are cleared.
        profileSection.setOnClickListener(view -> {
            startActivity(new Intent(this, AgentProfileActivity.class));
            finish();
        });

        // The index order here (success, pending, failure) matches the order in which
        // paymentValues is filled from the response.
        paymentButtons = new TextView[]{
                successButton, pendingButton, failureButton
        };

        // The order (commission, sales incentive, purchaser prize) matches the keys read into
        // agentPrizeValues.
        agentPrizeButtons = new TextView[]{
                commissionButton, salesIncentiveButton, purchaserPrizeButton
        };

        // The order (weekly, monthly, bumper) matches the keys read into ticketPrizeValues.
        ticketPrizeButtons = new TextView[]{
                weeklyButton, monthlyButton, bumperButton
        };

        // A final copy of the loop variable is taken so each anonymous listener keeps its own
        // button index.
        for (int i = 0; i < paymentButtons.length; i++) {
            final int index = i;
            paymentButtons[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting this first stops the payment highlight loop at its next tick, so it
                    // cannot overwrite the user's choice.
                    isUserClicked = true;

                    // Clears all three payment buttons before highlighting the tapped one, so at
                    // most one looks selected.
                    resetButtonStyles();  // Reset the style of all buttons
                    highlightButton(paymentButtons[index]);  // Highlight the clicked button

                    // This shows whatever the array holds at tap time. That is null before the
                    // response arrives, and a later successful response does not refresh this
                    // text, because the loop has already been stopped.
                    selectedValueText.setText(paymentValues[index]);  // Update selected value
                }
            });
        }

        for (int i = 0; i < agentPrizeButtons.length; i++) {
            final int indexAgent = i;
            agentPrizeButtons[indexAgent].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This stops only the agent-prize loop; the payment and ticket rows keep
                    // cycling.
                    isUserClickedAgent = true;

                    resetAgentButtonStyles();
                    highlightAgentButton(agentPrizeButtons[indexAgent]);
                    selectedValueTextAgent.setText(agentPrizeValues[indexAgent]);
                }
            });
        }

        // Same wiring as the other two rows, but it stops only the ticket-prize loop and writes to
        // selectedValueTextTicket.
        for (int i = 0; i < ticketPrizeButtons.length; i++) {
            final int indexTicket = i;
            ticketPrizeButtons[indexTicket].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUserClickedTicket = true;

                    resetTicketButtonStyles();
                    highlightTicketButton(ticketPrizeButtons[indexTicket]);
                    selectedValueTextTicket.setText(ticketPrizeValues[indexTicket]);
                }
            });
        }


    }

    /**
     * scrollStep, scrollDelay and userInactiveTime are read by the three-argument startAutoScroll:
     * first move after 6000 ms, then one move of scrollStep pixels every 4000 ms.
     */
    int scrollStep;       // Pixels to advance on each auto-scroll step
    int scrollDelay = 4000; // Delay in milliseconds between auto-scroll steps
    int userInactiveTime = 6000; // 6 seconds of user inactivity before starting auto-scroll

    /**
     * This runnable reposts itself every 8000 ms whether or not the user has scrolled; only the
     * page move is skipped while userScrolled is true. It is a separate object from the local
     * runnable created in startAutoScroll.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!userScrolled) {
                // The modulo wraps the page index: from page 2 with totalPages 3, (2 + 1) % 3
                // gives 0, which returns to the first page.
                currentPage = (currentPage + 1) % totalPages; // Loop back to the first page
                // The offset assumes each page is exactly screenWidth wide, which the sizing loop
                // in onCreate sets up.
                int scrollX = currentPage * screenWidth;
                horizontalScrollView.smoothScrollTo(scrollX, 0); // Scroll to the next page
            }
            // Schedule the next auto-scroll every 8 seconds
            handler.postDelayed(this, 8000);
        }
    };

    /**
     * Fetches the success, pending and failure counts. It builds {uuid, hash, parameter:
     * "payment_details"}, encrypts it and posts it as inputjson. On a successful reply it fills
     * paymentValues and starts the payment highlight loop. Every failure path either logs or shows
     * a toast, and none of them retries beyond Volley's default retry policy.
     */
    private void paymentDetailsValueFromServer() {
        Log.d("Details Response", "into paymentDetailsValueFromServer"); // Log the starting point

        // A new RequestQueue, with its own worker threads, is created on every call instead of one
        // shared queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve values from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        // A missing preference does not stop the request: the literal "Error" goes into the
        // payload or is used as key material. If encryption then throws, the method shows a toast
        // and returns without sending anything.
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values to check if they are loaded correctly
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        // This outer try only guards JSONObject.put. Parse errors in the response are caught
        // separately inside the callback.
        try {
            // Prepare JSON payload
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // This value tells the shared endpoint which dataset to return; the other fetchers
            // differ mainly in this string.
            jsonObject.put("parameter", "payment_details");

            Log.d("RequestData", "Sending JSON: " + jsonObject.toString());

            // Encrypt the JSON payload
            final String encryptedData;
            // encryptedData is final and assigned only inside this try. Because the catch branch
            // returns, the compiler knows the value is definitely assigned wherever getParams
            // later reads it.
            try {
                // getBytes() uses the platform default charset, which is UTF-8 on Android. The
                // server must decode with the same charset.
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                // The arguments are passed as iv, key, plaintext. Any exception from the cipher
                // call is caught below, and the request is then abandoned.
                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input);
                // NO_WRAP produces one unbroken Base64 line, so the form field carries no embedded
                // newlines.
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Create Volley request
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                // Volley delivers this callback on the main thread, so the view updates further
                // down may run here directly.
                Log.d("ServerResponse", "Response: " + response);

                try {
                    // trim() removes surrounding whitespace or newlines the server may send. A
                    // body that is not a JSON object throws JSONException, which is caught below.
                    JSONObject responseObject = new JSONObject(response.trim());
                    // optString returns "" when status is missing, so a reply without a status
                    // goes to the error branch rather than throwing.
                    String status = responseObject.optString("status");

                    if ("success".equals(status)) {
                        // optJSONObject returns null both when "details" is absent and when it is
                        // not an object; both cases fall into the logged else branch.
                        JSONObject results = responseObject.optJSONObject("details");
                        if (results != null) {
                            // A new array replaces the old one instead of being written into, and
                            // each missing key falls back to "0". The order here must stay in step
                            // with paymentButtons.
                            paymentValues = new String[]{
                                    results.optString("success", "0"),
                                    results.optString("pending", "0"),
                                    results.optString("failure", "0")
                            };
                            Log.d("Details Response", "values from payment Details: " + Arrays.toString(paymentValues)); // Log the values array
                            // The loop is started only after the values are in place, so its first
                            // tick, which runs at once, already shows server data.
                            startAutoHighlighting(); // Start auto-highlighting once values are fetched
                        } else {
                            Log.e("ResultsError", "Results object is null or missing in the response");
                        }
                    } else {
                        // Server-side errors are only logged here; unlike a parse failure, the
                        // user sees no toast.
                        String message = responseObject.optString("message");
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    // This catches both a non-JSON body and a JSON body that is not an object.
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                // getMessage() can be null for some Volley errors, in which case the log shows
                // "null".
                Log.e("NetworkError", "Failed to fetch data: " + error.getMessage());
                Toast.makeText(this, "Failed to fetch data from server.", Toast.LENGTH_SHORT).show();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Add request to the queue
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same request flow as paymentDetailsValueFromServer with parameter "agent_prize". It reads
     * the keys "commission", "sales incentive" and "purchaser prize" (with spaces) from "details"
     * into agentPrizeValues, then starts the agent-prize loop. It also overwrites the shared
     * credential fields.
     */
    private void agentPrizeValueFromServer() {
        Log.d("Prize Response", "into agentPrizeValueFromServer"); // Log the starting point

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve values from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values to check if they are loaded correctly
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare JSON payload
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // Only this string and the response keys differ from the payment request.
            jsonObject.put("parameter", "agent_prize");

            Log.d("RequestData", "Sending JSON: " + jsonObject.toString());

            // Encrypt the JSON payload
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input);
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Create Volley request
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response: " + response);

                try {
                    // Same parsing as the payment reply; a body that is not a JSON object ends in
                    // the toast below.
                    JSONObject responseObject = new JSONObject(response.trim());
                    String status = responseObject.optString("status");

                    if ("success".equals(status)) {
                        JSONObject results = responseObject.optJSONObject("details");
                        if (results != null) {
                            // The keys contain spaces exactly as written, so they must match the
                            // server's JSON keys character for character, or the "0" defaults are
                            // used instead.
                            agentPrizeValues = new String[]{
                                    results.optString("commission", "0"),
                                    results.optString("sales incentive", "0"),
                                    results.optString("purchaser prize", "0")
                            };
                            Log.d("Prize Response", "values from Agent Prize: " + Arrays.toString(agentPrizeValues)); // Log the values array
                            // Starts the agent-prize loop, which reads currentIndexAgentPrize and
                            // stops once isUserClickedAgent is true.
                            startAutoHighlightingAgentPrize(); // Start auto-highlighting once values are fetched
                        } else {
                            Log.e("ResultsError", "Results object is null or missing in the agent prize response");
                        }
                    } else {
                        String message = responseObject.optString("message");
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                Log.e("NetworkError", "Failed to fetch data: " + error.getMessage());
                Toast.makeText(this, "Failed to fetch data from server.", Toast.LENGTH_SHORT).show();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Add request to the queue
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow with parameter "ticket_prize". It reads "weekly", "monthly" and "bumber" from
     * "details" into ticketPrizeValues, then starts the ticket-prize highlight loop.
     */
    private void ticketPrizeValueFromServer() {
        Log.d("Prize Response", "into ticketPrizeValueFromServer"); // Log the starting point

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve values from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values to check if they are loaded correctly
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare JSON payload
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            jsonObject.put("parameter", "ticket_prize");

            Log.d("RequestData", "Sending JSON: " + jsonObject.toString());

            // Encrypt the JSON payload
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input);
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Create Volley request
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response: " + response);

                try {
                    JSONObject responseObject = new JSONObject(response.trim());
                    String status = responseObject.optString("status");

                    if ("success".equals(status)) {
                        JSONObject results = responseObject.optJSONObject("details");
                        if (results != null) {
                            // The third key is read as "bumber" exactly as written, so the
                            // server's key must match that spelling, or the value defaults to "0".
                            ticketPrizeValues = new String[]{
                                    results.optString("weekly", "0"),
                                    results.optString("monthly", "0"),
                                    results.optString("bumber", "0")
                            };
                            Log.d("Prize Response", "values from Ticket Prize: " + Arrays.toString(ticketPrizeValues)); // Log the values array
                            // The ticket loop runs on the same shared handler as the other two
                            // loops but keeps its own index and stop flag.
                            startAutoHighlightingTicketPrize(); // Start auto-highlighting once values are fetched
                        } else {
                            Log.e("ResultsError", "Results object is null or missing in the ticket prize response");
                        }
                    } else {
                        String message = responseObject.optString("message");
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                Log.e("NetworkError", "Failed to fetch data: " + error.getMessage());
                Toast.makeText(this, "Failed to fetch data from server.", Toast.LENGTH_SHORT).show();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Add request to the queue
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Index of the next payment button to highlight. It lives in a field, so it keeps its position
     * across ticks and across any restart of the loop.
     */
    int currentIndex = 0; // Track the currently highlighted button

    /**
     * Starts a self-reposting loop on the shared handler. It runs at once, then every 2000 ms: it
     * highlights button currentIndex, shows its value, then advances the index. From 0 the
     * sequence is 0, 1, 2, 0 at t = 0, 2, 4 and 6 s. Each call adds another independent loop that
     * shares the same index.
     */
    private void startAutoHighlighting() {
        Log.d("Details Response", "into startAutoHighlighting"); // Log entry
        Log.d("Details Response", "values: " + Arrays.toString(paymentValues)); // Log the values array

        // A delay of 0 still queues the runnable, so the first tick runs after the current
        // response callback returns, not inside it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the user has tapped a button, the runnable does nothing and does not
                // repost, so the loop ends for good and leaves the user's highlight alone.
                if (!isUserClicked) {
                    // Reset button styles
                    resetButtonStyles();

                    // Highlight the current button
                    highlightButton(paymentButtons[currentIndex]);

                    // Update the selected value display
                    selectedValueText.setText(paymentValues[currentIndex]);

                    // Move to the next button
                    currentIndex = (currentIndex + 1) % paymentButtons.length;

                    // Call the runnable again after 2 seconds
                    handler.postDelayed(this, 2000);
                }
            }
        }, 0); // Start immediately
    }

    /**
     * The agent row's own cycling index, separate from currentIndex, so the rows advance
     * independently.
     */
    int currentIndexAgentPrize = 0;

    /**
     * Set by any tap on an agent-prize button. It is checked before each tick of the agent loop.
     */
    boolean isUserClickedAgent = false;

    /**
     * Same timing and stop rule as startAutoHighlighting, applied to agentPrizeButtons,
     * agentPrizeValues and selectedValueTextAgent.
     */
    private void startAutoHighlightingAgentPrize() {
        Log.d("Prize Response", "into startAutoHighlightingAgentPrize"); // Log entry
        Log.d("Prize Response", "values from AgentPrize: " + Arrays.toString(agentPrizeValues)); // Log the values array

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A false check ends the loop, because the repost happens only inside this branch.
                if (!isUserClickedAgent) {
                    // Reset button styles
                    resetAgentButtonStyles();

                    // Highlight the current button
                    highlightAgentButton(agentPrizeButtons[currentIndexAgentPrize]);

                    // Update the selected value display
                    selectedValueTextAgent.setText(agentPrizeValues[currentIndexAgentPrize]);

                    // Move to the next button
                    currentIndexAgentPrize = (currentIndexAgentPrize + 1) % agentPrizeButtons.length;

                    // Call the runnable again after 2 seconds
                    handler.postDelayed(this, 2000);
                }
            }
        }, 0); // Start immediately
    }

    /**
     * The ticket row's own cycling index.
     */
    int currentIndexTicketPrize = 0;

    /**
     * Set by any tap on a ticket-prize button; it ends the ticket loop at its next tick.
     */
    boolean isUserClickedTicket = false;

    /**
     * Same timing and stop rule again, for the weekly, monthly and bumper buttons and
     * selectedValueTextTicket.
     */
    private void startAutoHighlightingTicketPrize() {
        Log.d("Prize Response", "into startAutoHighlightingTicketPrize"); // Log entry
        Log.d("Prize Response", "values from TicketPrize: " + Arrays.toString(ticketPrizeValues)); // Log the values array

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isUserClickedTicket) {
                    // Reset button styles
                    resetTicketButtonStyles();

                    // Highlight the current button
                    highlightTicketButton(ticketPrizeButtons[currentIndexTicketPrize]);

                    // Update the selected value display
                    selectedValueTextTicket.setText(ticketPrizeValues[currentIndexTicketPrize]);

                    // Move to the next button
                    currentIndexTicketPrize = (currentIndexTicketPrize + 1) % ticketPrizeButtons.length;

                    // Call the runnable again after 2 seconds
                    handler.postDelayed(this, 2000);
                }
            }
        }, 0); // Start immediately
    }

    /**
     * Marks one button as selected: it sets the highlight circle, turns the text white and plays a
     * pulse. The scale goes 1.0 to 1.2 over 500 ms, then reverses once for another 500 ms, so each
     * pulse takes 1000 ms, well within the 2000 ms highlight interval. The pivot at 0.5, 0.5 of
     * the view's own size makes it grow from its centre.
     */
    private void highlightButton(TextView button) {
        // Set the background to the circle shape and change the text color
        button.setBackgroundResource(R.drawable.circle_highlight);  // Set background for button
        button.setTextColor(Color.WHITE);  // Highlighted text color

        // Set the scaling animation (scale up and then down back to original size)
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.2f,  // X scale
                1.0f, 1.2f,  // Y scale
                Animation.RELATIVE_TO_SELF, 0.5f,  // X pivot (relative to self width)
                Animation.RELATIVE_TO_SELF, 0.5f  // Y pivot (relative to self height)
        );

        scaleAnimation.setDuration(500);  // Duration for scaling up
        // REVERSE with a repeat count of 1 plays the scale-up once and then its mirror, ending at
        // the original size.
        scaleAnimation.setRepeatMode(Animation.REVERSE);  // Scale back down
        scaleAnimation.setRepeatCount(1);  // Scale up and back down once

        // Apply the animation to the button
        button.startAnimation(scaleAnimation);
    }

    /**
     * Identical visual effect to highlightButton; kept as a separate method for the agent row.
     */
    private void highlightAgentButton(TextView button) {

        button.setBackgroundResource(R.drawable.circle_highlight);  // Set background for button
        button.setTextColor(Color.WHITE);  // Highlighted text color


        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.2f,  // X scale
                1.0f, 1.2f,  // Y scale
                Animation.RELATIVE_TO_SELF, 0.5f,  // X pivot (relative to self width)
                Animation.RELATIVE_TO_SELF, 0.5f  // Y pivot (relative to self height)
        );

        scaleAnimation.setDuration(500);  // Duration for scaling up
        scaleAnimation.setRepeatMode(Animation.REVERSE);  // Scale back down
        scaleAnimation.setRepeatCount(1);  // Scale up and back down once

        // Apply the animation to the button
        button.startAnimation(scaleAnimation);
    }

    /**
     * Identical visual effect to highlightButton; kept as a separate method for the ticket row.
     */
    private void highlightTicketButton(TextView button) {

        button.setBackgroundResource(R.drawable.circle_highlight);  // Set background for button
        button.setTextColor(Color.WHITE);  // Highlighted text color


        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.2f,  // X scale
                1.0f, 1.2f,  // Y scale
                Animation.RELATIVE_TO_SELF, 0.5f,  // X pivot (relative to self width)
                Animation.RELATIVE_TO_SELF, 0.5f  // Y pivot (relative to self height)
        );

        scaleAnimation.setDuration(500);  // Duration for scaling up
        scaleAnimation.setRepeatMode(Animation.REVERSE);  // Scale back down
        scaleAnimation.setRepeatCount(1);  // Scale up and back down once

        // Apply the animation to the button
        button.startAnimation(scaleAnimation);
    }


    // Function to reset all buttons to their default style
    private void resetButtonStyles() {
        // Returns every payment button to the plain circle and black text. Both the loop and the
        // tap handler call this before highlighting, so only one button looks selected.
        for (TextView button : paymentButtons) {
            button.setBackgroundResource(R.drawable.circle_background);  // Reset background
            button.setTextColor(Color.BLACK);  // Default text color
        }
    }

    /**
     * Same reset for the agent-prize buttons only, so the other rows' highlights stay as they are.
     */
    private void resetAgentButtonStyles() {
        for (TextView button : agentPrizeButtons) {
            button.setBackgroundResource(R.drawable.circle_background);
            button.setTextColor(Color.BLACK);
        }
    }

    /**
     * Same reset for the ticket-prize buttons only.
     */
    private void resetTicketButtonStyles() {
        for (TextView button : ticketPrizeButtons) {
            button.setBackgroundResource(R.drawable.circle_background);
            button.setTextColor(Color.BLACK);
        }
    }



    /**
     * Sets a layout to the full screenWidth with parent height and no margins; a null lookup is
     * ignored. screenWidth must already be set, or the width is 0.
     */
    private void setLayoutWidth(int layoutId) {
        LinearLayout layout = findViewById(layoutId);
        if (layout != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    screenWidth,  // Each layout takes the full screen width
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            layout.setLayoutParams(params);
        }
    }


    /**
     * Reads the display width directly from the window manager's default display, in pixels.
     */
    private int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels; // Get the full screen width
    }


    /**
     * Starts carousel paging. The first move is 5000 ms after the call, and each move reposts the
     * next 3000 ms later. Starting on page 0, the pages go 1, 2, 0 at 5, 8 and 11 s.
     */
    private void startAutoScroll() {
        // This local runnable shadows the field of the same name and differs from it: it reposts
        // only while userScrolled is false, so one touch ends the loop.
        final Runnable autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (!userScrolled) {
                    // Increment and clamp: moving past the last index returns to 0, the same
                    // result as the modulo in the field runnable.
                    currentPage++;
                    if (currentPage >= totalPages) // Past the last page
                    currentPage = 0; // Loop back to the first page
                    int scrollX = currentPage * screenWidth; // Calculate scroll position
                    horizontalScrollView.smoothScrollTo(scrollX, 0); // Scroll to the position
                    // The repost sits inside the if, which is what stops the loop after the user
                    // touches the carousel.
                    handler.postDelayed(this, 3000); // Repeat every 3 seconds
                }
            }
        };

        // Start the auto-scroll after 5 seconds
        handler.postDelayed(autoScrollRunnable, 5000);
    }





    /**
     * Resets the three rectangular tabs to the default background with black text, then gives the
     * selected one the purple background and white text, and shows the number in tvValue.
     */
    private void updateSelection(TextView selectedTextView, int value) {
        tvSuccess.setBackgroundResource(R.drawable.bg_rectangle_round_agent);
        tvSuccess.setTextColor(getResources().getColor(android.R.color.black));
        tvPending.setBackgroundResource(R.drawable.bg_rectangle_round_agent);
        tvPending.setTextColor(getResources().getColor(android.R.color.black));
        tvFailure.setBackgroundResource(R.drawable.bg_rectangle_round_agent);
        tvFailure.setTextColor(getResources().getColor(android.R.color.black));

        selectedTextView.setBackgroundResource(R.drawable.bg_rectangle_round_purple);
        selectedTextView.setTextColor(getResources().getColor(android.R.color.white));

        // String.valueOf is needed here, because setText(int) would treat the number as a string
        // resource id and could throw Resources.NotFoundException.
        tvValue.setText(String.valueOf(value));
    }


    /**
     * Fetches a single value with parameter "pending_value" and writes the reply's "value" field
     * into pendingValue. Unlike the three fetchers above, it uses local credential variables,
     * toasts the server message on every parsed reply, and uses a retry policy with a 3000 ms
     * timeout, 1 retry and backoff 1.0. In Volley that backoff doubles the timeout on the retry,
     * so the second attempt gets 6000 ms and a dead server is reported after about 9 s.
     */
    private void pendingValueFromServer() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve values from SharedPreferences
        String memberKey = sharedPreferences.getString("memberkey", "Error");
        String deviceUuid = sharedPreferences.getString("uuid", "Error");
        // These locals shadow the fields of the same names, so this method leaves the shared
        // credential fields untouched.
        String initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare the JSON object
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // The only payload difference from the other single-value fetchers is this parameter
            // string.
            jsonObject.put("parameter", "pending_value");

            // Log the JSON request
            Log.d("RequestData", "Sending JSON for pending: " + jsonObject.toString());

            // Encrypt the JSON payload
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                // Same iv, key, plaintext order as the other encrypt calls. On failure the method
                // returns before any request is created.
                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input); // Encrypt the data
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP); // Encode as Base64
                Log.d("EncryptedData", "Encrypted Payload: " + encryptedData);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentDashboardActivity.this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Final encrypted data for use in StringRequest

            // Create the Volley StringRequest
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response from pending: " + response);
                try {
                    // A body that is not a JSON object throws here and is reported by the
                    // parse-error toast.
                    JSONObject jsonResponse = new JSONObject(response.trim());
                    // optString returns "" for a missing key, so a reply without a message
                    // produces a toast with empty text.
                    String message = jsonResponse.optString("message");
                    String status = jsonResponse.optString("status");

                    // Display message using Toast
                    Toast.makeText(AgentDashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                    if ("success".equals(status)) {
                        // The value is read from the top level of the reply, not from a "details"
                        // object as in the three row fetchers; a missing value shows "0".
                        String value = jsonResponse.optString("value", "0"); // Default value
                        pendingValue.setText(value); // Update the TextView with the pending value
                    } else {
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(AgentDashboardActivity.this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                String errorMessage;
                // A non-null networkResponse means the server answered with an HTTP status, so the
                // status code takes priority over the error's type. A 404, a 500 or any other code
                // gets its own message.
                if (error.networkResponse != null) {
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            errorMessage = "Resource not found";
                            break;
                        case 500:
                            errorMessage = "Server error";
                            break;
                        default:
                            errorMessage = "Error code: " + error.networkResponse.statusCode;
                    }
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Request timed out. Please try again.";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "No network connection. Please check your connection.";
                } else {
                    errorMessage = (error.getMessage() != null) ? error.getMessage() : "Unexpected error occurred";
                }
                Toast.makeText(AgentDashboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("NetworkError", errorMessage, error);
            }) {
                // The encrypted payload is captured by this anonymous subclass and sent as the
                // single form field inputjson.
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Set a retry policy for the request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    3000, // 3 seconds timeout
                    1, // 1 retry
                    1.0f));

            // Add the request to the queue
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(AgentDashboardActivity.this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Same single-value flow with parameter "failure_value". The reply's top-level "value" goes
     * into failureValue, and its message is toasted.
     */
    private void failureValueFromServer() {

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve memberkey, uuid, and inithash from SharedPreferences
        String memberKey = sharedPreferences.getString("memberkey", "Error");
        String deviceUuid = sharedPreferences.getString("uuid", "Error");
        String initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare the JSON object
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // This string alone selects the failure count on the shared endpoint.
            jsonObject.put("parameter", "failure_value");

            // Log the JSON request
            Log.d("RequestData", "Sending JSON of failure: " + jsonObject.toString());

            // Encrypt the data
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input); // Use AESEnDecryption class
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP); // Encode as Base64
                Log.d("EncryptedData", "Encrypted Payload: " + encryptedData);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentDashboardActivity.this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }


            // Create the request with encrypted JSON payload
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response from failure: " + response);
                try {
                    JSONObject jsonResponse = new JSONObject(response.trim());
                    String message = jsonResponse.optString("message");
                    String status = jsonResponse.optString("status");

                    // Display message using Toast
                    Toast.makeText(AgentDashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                    if ("success".equals(status)) {
                        String value = jsonResponse.optString("value", "0");
                        // A missing "value" shows "0"; the string is shown exactly as the server
                        // sent it.
                        failureValue.setText(value); // Update the failure TextView
                    } else {
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(AgentDashboardActivity.this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                String errorMessage;
                // Same error classification as in pendingValueFromServer: HTTP status first, then
                // timeout, no connection, message or fallback.
                if (error.networkResponse != null) {
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            errorMessage = "Resource not found";
                            break;
                        case 500:
                            errorMessage = "Server error";
                            break;
                        default:
                            errorMessage = "Error code: " + error.networkResponse.statusCode;
                    }
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Request timed out. Please try again.";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "No network connection. Please check your connection.";
                } else {
                    errorMessage = (error.getMessage() != null) ? error.getMessage() : "Unexpected error occurred";
                }
                Toast.makeText(AgentDashboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("NetworkError", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Set a retry policy for the request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    3000, // 3 seconds timeout
                    1, // 1 retry
                    1.0f));

            // This uses the policy set just above: 3000 ms, then 6000 ms on the single retry,
            // because the 1.0 backoff doubles the timeout.
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(AgentDashboardActivity.this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same single-value flow with parameter "commission_value", writing "value" into
     * commissionValue.
     */
    private void commissionValueFromServer() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve memberkey, uuid, and inithash from SharedPreferences
        String memberKey = sharedPreferences.getString("memberkey", "Error");
        String deviceUuid = sharedPreferences.getString("uuid", "Error");
        String initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare the JSON object
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // This string alone selects the commission figure.
            jsonObject.put("parameter", "commission_value");

            // Log the JSON request
            Log.d("RequestData", "Sending JSON for commission: " + jsonObject.toString());

            // Encrypt the data
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input); // Use AESEnDecryption class
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP); // Encode as Base64
                Log.d("EncryptedData", "Encrypted Payload: " + encryptedData);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentDashboardActivity.this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }


            // Create the request with the encrypted JSON payload
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response from commission: " + response);
                try {
                    JSONObject jsonResponse = new JSONObject(response.trim());
                    String message = jsonResponse.optString("message");
                    String status = jsonResponse.optString("status");

                    // Display message using Toast
                    Toast.makeText(AgentDashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                    if ("success".equals(status)) {
                        String value = jsonResponse.optString("value", "0");
                        // Only a "success" status updates the view; any other status keeps the old
                        // text and is logged.
                        commissionValue.setText(value); // Update the commission TextView
                    } else {
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(AgentDashboardActivity.this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                String errorMessage;
                if (error.networkResponse != null) {
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            errorMessage = "Resource not found";
                            break;
                        case 500:
                            errorMessage = "Server error";
                            break;
                        default:
                            errorMessage = "Error code: " + error.networkResponse.statusCode;
                    }
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Request timed out. Please try again.";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "No network connection. Please check your connection.";
                } else {
                    errorMessage = (error.getMessage() != null) ? error.getMessage() : "Unexpected error occurred";
                }
                Toast.makeText(AgentDashboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("NetworkError", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Set a retry policy for the request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    3000, // 3 seconds timeout
                    1, // 1 retry
                    1.0f));
            // Queued on a queue created for this call alone, with the 3000 ms and 1-retry policy
            // set just above.
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(AgentDashboardActivity.this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same single-value flow with parameter "salesIncentive_value", writing "value" into
     * salesIncentiveValue.
     */
    private void salesIncentiveValueFromServer() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve memberkey, uuid, and inithash from SharedPreferences
        String memberKey = sharedPreferences.getString("memberkey", "Error");
        String deviceUuid = sharedPreferences.getString("uuid", "Error");
        String initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare the JSON object
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // The parameter is camelCase here, unlike the snake_case payment_details used by the
            // row fetchers, and must match exactly what the server expects.
            jsonObject.put("parameter", "salesIncentive_value");

            // Log the JSON request
            Log.d("RequestData", "Sending JSON for salesIncentive: " + jsonObject.toString());

            // Encrypt the data
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input);  // Use AESEnDecryption class
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);  // Encode as Base64
                Log.d("EncryptedData", "Encrypted Payload: " + encryptedData);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentDashboardActivity.this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }


            // Create the request with the encrypted JSON payload
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response from salesIncentive: " + response);
                try {
                    JSONObject jsonResponse = new JSONObject(response.trim());
                    String message = jsonResponse.optString("message");
                    String status = jsonResponse.optString("status");

                    // Display message using Toast
                    Toast.makeText(AgentDashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                    if ("success".equals(status)) {
                        String value = jsonResponse.optString("value", "0");
                        // The text is replaced with the server string; a missing key shows "0".
                        salesIncentiveValue.setText(value); // Update the sales incentive TextView

                    } else {
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(AgentDashboardActivity.this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                String errorMessage;
                if (error.networkResponse != null) {
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            errorMessage = "Resource not found";
                            break;
                        case 500:
                            errorMessage = "Server error";
                            break;
                        default:
                            errorMessage = "Error code: " + error.networkResponse.statusCode;
                    }
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Request timed out. Please try again.";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "No network connection. Please check your connection.";
                } else {
                    errorMessage = (error.getMessage() != null) ? error.getMessage() : "Unexpected error occurred";
                }
                Toast.makeText(AgentDashboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("NetworkError", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Set a retry policy for the request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    3000, // 3 seconds timeout
                    1, // 1 retry
                    1.0f));
            // The request is queued with the retry policy set just above.
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(AgentDashboardActivity.this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same single-value flow with parameter "purchaserPrize_value", writing "value" into
     * purchaserPrizeValue.
     */
    private void purchaserPrizeValueFromServer() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve memberkey, uuid, and inithash from SharedPreferences
        String memberKey = sharedPreferences.getString("memberkey", "Error");
        String deviceUuid = sharedPreferences.getString("uuid", "Error");
        String initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare the JSON object
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // This string alone selects the purchaser prize figure.
            jsonObject.put("parameter", "purchaserPrize_value");

            // Log the JSON request
            Log.d("RequestData", "Sending JSON for purchaserPrize: " + jsonObject.toString());

            // Encrypt the data
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input);
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                Log.d("EncryptedData", "Encrypted Payload: " + encryptedData);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentDashboardActivity.this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }


            // Create the request with the encrypted JSON payload
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response from purchaserPrize: " + response);
                try {
                    JSONObject jsonResponse = new JSONObject(response.trim());
                    String message = jsonResponse.optString("message");
                    String status = jsonResponse.optString("status");

                    // Display message using Toast
                    Toast.makeText(AgentDashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                    if ("success".equals(status)) {
                        String value = jsonResponse.optString("value", "0");
                        // Updated only when status equals "success"; the comparison is
                        // case-sensitive.
                        purchaserPrizeValue.setText(value); // Update the purchaser prize TextView
                    } else {
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(AgentDashboardActivity.this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                String errorMessage;
                if (error.networkResponse != null) {
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            errorMessage = "Resource not found";
                            break;
                        case 500:
                            errorMessage = "Server error";
                            break;
                        default:
                            errorMessage = "Error code: " + error.networkResponse.statusCode;
                    }
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Request timed out. Please try again.";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "No network connection. Please check your connection.";
                } else {
                    errorMessage = (error.getMessage() != null) ? error.getMessage() : "Unexpected error occurred";
                }
                Toast.makeText(AgentDashboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("NetworkError", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Set a retry policy for the request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    3000, // 3 seconds timeout
                    1, // 1 retry
                    1.0f));
            // The request is queued with the retry policy set just above.
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(AgentDashboardActivity.this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Same single-value flow with parameter "weekly_value", writing "value" into weeklyValue.
     */
    private void weeklyValueFromServer() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve memberkey, uuid, and inithash from SharedPreferences
        String memberKey = sharedPreferences.getString("memberkey", "Error");
        String deviceUuid = sharedPreferences.getString("uuid", "Error");
        String initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare the JSON object
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // This string alone selects the weekly figure.
            jsonObject.put("parameter", "weekly_value");

            // Log the JSON request
            Log.d("RequestData", "Sending JSON for weekly: " + jsonObject.toString());

            // Encrypt the data
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input); // AES encryption
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                Log.d("EncryptedData", "Encrypted Payload: " + encryptedData);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentDashboardActivity.this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }


            // Create the request with the encrypted JSON payload
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response from weekly: " + response);
                try {
                    JSONObject jsonResponse = new JSONObject(response.trim());
                    String message = jsonResponse.optString("message");
                    String status = jsonResponse.optString("status");

                    // Display message using Toast
                    Toast.makeText(AgentDashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                    if ("success".equals(status)) {
                        String value = jsonResponse.optString("value", "0");
                        // A missing key shows "0"; a non-success status leaves the view unchanged.
                        weeklyValue.setText(value); // Update the weekly value TextView
                    } else {
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(AgentDashboardActivity.this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                String errorMessage;
                if (error.networkResponse != null) {
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            errorMessage = "Resource not found";
                            break;
                        case 500:
                            errorMessage = "Server error";
                            break;
                        default:
                            errorMessage = "Error code: " + error.networkResponse.statusCode;
                    }
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Request timed out. Please try again.";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "No network connection. Please check your connection.";
                } else {
                    errorMessage = (error.getMessage() != null) ? error.getMessage() : "Unexpected error occurred";
                }
                Toast.makeText(AgentDashboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("NetworkError", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Set a retry policy for the request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    3000, // 3 seconds timeout
                    1, // 1 retry
                    1.0f));
            // The request is queued with the retry policy set just above.
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(AgentDashboardActivity.this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same single-value flow with parameter "monthly_value", writing "value" into monthlyValue.
     */
    private void monthlyValueFromServer() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve memberkey, uuid, and inithash from SharedPreferences
        String memberKey = sharedPreferences.getString("memberkey", "Error");
        String deviceUuid = sharedPreferences.getString("uuid", "Error");
        String initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare the JSON object
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // This string alone selects the monthly figure.
            jsonObject.put("parameter", "monthly_value");

            // Log the JSON request
            Log.d("RequestData", "Sending JSON for monthly: " + jsonObject.toString());

            // Encrypt the data
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input);
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                Log.d("EncryptedData", "Encrypted Payload: " + encryptedData);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentDashboardActivity.this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }


            // Create the request with the encrypted JSON payload
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response from monthly: " + response);
                try {
                    JSONObject jsonResponse = new JSONObject(response.trim());
                    String message = jsonResponse.optString("message");
                    String status = jsonResponse.optString("status");

                    // Display message using Toast
                    Toast.makeText(AgentDashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                    if ("success".equals(status)) {
                        String value = jsonResponse.optString("value", "0");
                        // Updated only for a "success" status.
                        monthlyValue.setText(value); // Update the monthly value TextView
                    } else {
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(AgentDashboardActivity.this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                String errorMessage;
                if (error.networkResponse != null) {
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            errorMessage = "Resource not found";
                            break;
                        case 500:
                            errorMessage = "Server error";
                            break;
                        default:
                            errorMessage = "Error code: " + error.networkResponse.statusCode;
                    }
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Request timed out. Please try again.";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "No network connection. Please check your connection.";
                } else {
                    errorMessage = (error.getMessage() != null) ? error.getMessage() : "Unexpected error occurred";
                }
                Toast.makeText(AgentDashboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("NetworkError", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Set a retry policy for the request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    3000, // 3 seconds timeout
                    1, // 1 retry
                    1.0f));
            // The request is queued with the retry policy set just above.
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(AgentDashboardActivity.this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same single-value flow with parameter "bumber_value", spelled as written, writing "value"
     * into bumperValue.
     */
    private void bumperValueFromServer() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve memberkey, uuid, and inithash from SharedPreferences
        String memberKey = sharedPreferences.getString("memberkey", "Error");
        String deviceUuid = sharedPreferences.getString("uuid", "Error");
        String initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values
        Log.d("SharedPreferences", "UUID: " + deviceUuid + ", InitHash: " + initHash);

        try {
            // Prepare the JSON object
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // The parameter uses the same spelling as the "bumber" response key in
            // ticketPrizeValueFromServer.
            jsonObject.put("parameter", "bumber_value");

            // Log the JSON request
            Log.d("RequestData", "Sending JSON for bumber: " + jsonObject.toString());

            // Encrypt the data
            final String encryptedData;
            try {
                byte[] input = jsonObject.toString().getBytes();
                byte[] iv = init_iv.getBytes();
                byte[] key = memberKey.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(iv, key, input);
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                Log.d("EncryptedData", "Encrypted Payload: " + encryptedData);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentDashboardActivity.this, "Encryption failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Final variable to be used in the StringRequest

            // Create the request with the encrypted JSON payload
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ServerResponse", "Response from bumber: " + response);
                try {
                    JSONObject jsonResponse = new JSONObject(response.trim());
                    String message = jsonResponse.optString("message");
                    String status = jsonResponse.optString("status");

                    // Display message using Toast
                    Toast.makeText(AgentDashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                    if ("success".equals(status)) {
                        String value = jsonResponse.optString("value", "0");
                        // A missing key shows "0"; a non-success status is only logged.
                        bumperValue.setText(value); // Update the bumper TextView
                    } else {
                        Log.e("ServerError", "Error: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse JSON response", e);
                    Toast.makeText(AgentDashboardActivity.this, "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                String errorMessage;
                if (error.networkResponse != null) {
                    switch (error.networkResponse.statusCode) {
                        case 404:
                            errorMessage = "Resource not found";
                            break;
                        case 500:
                            errorMessage = "Server error";
                            break;
                        default:
                            errorMessage = "Error code: " + error.networkResponse.statusCode;
                    }
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Request timed out. Please try again.";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "No network connection. Please check your connection.";
                } else {
                    errorMessage = (error.getMessage() != null) ? error.getMessage() : "Unexpected error occurred";
                }
                Toast.makeText(AgentDashboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("NetworkError", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedData);
                    return params;
                }
            };

            // Set a retry policy for the request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    3000, // 3 seconds timeout
                    1, // 1 retry
                    1.0f));
            // The request is queued with the retry policy set just above.
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(AgentDashboardActivity.this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }


//--------------------------------------------------------------Scrolling horizontal cards continuously-----------------------------------------------------------------//


    public interface ScrollStatusChecker {
        /**
         * Lets a caller supply the scrolled state for one strip, for example by reading one of the
         * userScrolled fields, without passing the flag by value, so each tick sees its current
         * state.
         */
        boolean hasUserScrolled();
    }

    /**
     * Drifts a strip by scrollStep pixels: the first move comes after userInactiveTime (6000 ms),
     * then one every scrollDelay (4000 ms). The runnable always reposts itself and skips only the
     * move while the checker reports a user scroll. Automatic movement therefore resumes once the
     * checker turns false again.
     */
    private void startAutoScroll(HorizontalScrollView scrollView, Handler handler, ScrollStatusChecker scrollStatusChecker) {
        Runnable autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (!scrollStatusChecker.hasUserScrolled()) {  // Use the interface method to check scroll status
                    int currentScrollX = scrollView.getScrollX();
                    // The step is added to the current offset, not to a page index.
                    // HorizontalScrollView clamps smoothScrollTo to its scroll range, so at the
                    // end the strip stays at its last offset.
                    int newScrollX = currentScrollX + scrollStep;
                    scrollView.smoothScrollTo(newScrollX, 0);  // Smooth scroll
                }

                // Reset and continue auto-scrolling
                handler.postDelayed(this, scrollDelay);  // Continue auto-scrolling
            }
        };

        // The handler passed in decides which queue holds the loop. Passing one of the five field
        // handlers means onDestroy will remove it.
        handler.postDelayed(autoScrollRunnable, userInactiveTime);  // Start auto-scroll after inactivity
    }

    /**
     * Removes all pending callbacks and messages from the five field handlers. This stops the
     * carousel and highlight loops, whose runnables hold references to the activity and its views,
     * from firing after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerPayment.removeCallbacksAndMessages(null);
        handlerTicket.removeCallbacksAndMessages(null);
        handlerAgent.removeCallbacksAndMessages(null);
        handlerNestedScroll.removeCallbacksAndMessages(null);
        // The shared handler is cleared last; it holds every loop started in this activity.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Toggles the reports list and swaps the arrow icon. Its public void signature taking a View
     * is the form that android:onClick handlers need.
     */
    public void toggleReports(View view) {
        // Toggle visibility of the reports list
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrowIcon = findViewById(R.id.arrow_icon);

        // Only GONE counts as collapsed; a list that is VISIBLE or INVISIBLE is hidden on this
        // click.
        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.up_arrow); // Change icon to up arrow
        } else {
            reportsList.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.down_arrow); // Change icon to down arrow
        }
    }

    /**
     * Routes each menu or report item id to its screen. Every branch queues a 200 ms delayed menu
     * fade-out and starts the target activity right away, so the new screen opens while the menu
     * is hidden behind it. The dashboard itself is not finished.
     */
    public void navmenuitems(View view) {
        switch (view.getId()) {
            case R.id.menu_item_1:
                // A new Handler on the main looper. The runnable checks visibility when it runs,
                // so a menu that is already closed is left alone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            // Visibility is set to GONE right after the fade starts, not from an
                            // end listener as in the hamburger handler.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // getApplicationContext() is used for the intent; startActivity here is still
                // called on the activity, so the new screen goes onto this task's back stack.
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));

                break;
            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;
            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
                break;
            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;
            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Check if the user is logged in
                SharedPreferences  sh = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                // The login state is read from a third preferences file, "AgentPrefs", separate
                // from both the name file and the credentials file.
                boolean isLoggedIn = sh.getBoolean("isLoggedIn", false);
                Intent intent;

                // A logged-in agent gets a new AgentDashboardActivity on top of this one.
                // Otherwise the login screen opens.
                if (isLoggedIn) {
                    // User is logged in, redirect to Agent Dashboard
                    intent = new Intent(getApplicationContext(), AgentDashboardActivity.class);
                } else {
                    // User is not logged in, redirect to Agent Login
                    intent = new Intent(getApplicationContext(), AgentLoginActivity.class);
                }

                // The chosen intent is started on top of this dashboard, which stays in the back
                // stack.
                startActivity(intent);

                break;
            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Help screen; same delayed-hide and open pattern as every other case.
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;
            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));
                break;
            case R.id.menu_item_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), OnlinePaymentActivity.class));
                break;
            case R.id.menu_item_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Prize request screen for agents; this is the last menu item before the report
                // cases.
                startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));
                break;
            // The report_ ids come from the expandable list that toggleReports shows and hides,
            // and each opens one report screen.
            case R.id.report_1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));
                break;
            case R.id.report_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));
                break;
            case R.id.report_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));
                break;
            case R.id.report_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AllotmentHistoryActivity.class));
                break;
            case R.id.report_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalRemittanceReportActivity.class));
                break;
            case R.id.report_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalDefacementReportActivity.class));
                break;
            case R.id.report_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalSalesReportActivity.class));
                break;
            case R.id.report_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), StockSalesReportActivity.class));
                break;
            case R.id.report_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class));
                break;
            case R.id.report_10:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class));
                break;
            case R.id.report_11:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class));
                break;
            case R.id.report_12:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the navigation menu
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Last report entry. An id not listed in any case falls through the switch and
                // does nothing.
                startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));

                break;
        }
    }



}
