/*
 * STAND-IN (part of the replacement server, see LotisServer): each operation the app sends,
 * computed from the data file.
 */
package lotis.stub;

import static lotis.stub.LotisServer.failure;
import static lotis.stub.LotisServer.success;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Operations {

    private static final String BETTER_LUCK = "Sorry!! Better Luck Next Time...";
    private static final String NOT_PUBLISHED = "Result Not Yet Published";
    private static final Pattern RESULT_PDF = Pattern.compile("/results/(\\d+)\\.pdf");

    private final LotisServer server;
    private final JSONObject data;

    Operations(LotisServer server) {
        this.server = server;
        this.data = server.data;
    }

    JSONObject dispatch(LotisServer.Device device, JSONObject request) throws JSONException {
        String parameter = request.optString("parameter");
        switch (parameter) {
            case "draw_date":
                return success("Hash refreshed");
            case "results":
                return results(request.has("lottery") ? request.optString("lottery") : null);
            case "search filter":
                return results(request.optString("lottery_name"));
            case "genuinity_new":
                return genuinity(request);
            case "prizedeclared_new":
                return prizeDeclared(request);
            case "prizeclaimed_new":
                return prizeClaimed(request);
            case "agency_login":
                return login(device, request);
            case "forget_password_details":
                return forgetPassword(request);
            case "payment_details":
                return paymentDetails(device);
            case "agent_prize":
                return agentPrize(device);
            case "ticket_prize":
                return ticketPrize(device);
            case "agent_prize_office":
                return agentOffices(request.optString("agent_code"));
            case "office":
                return lookup("office", "offices", "office_name", "--Select Office--");
            case "physical status":
                return lookup("physicalStatus", "physicalStatus", "description", "--Select Physical Status--");
            case "disability type":
                return lookup("disabilityType", "disabilityType", "physic_challenge_descr", "--Select Disability Type--");
            case "agent shop type":
                return lookup("agentShopType", "agentShopType", "agent_shop_type_description", "--Select Shop Type--");
            case "agent type":
                return lookup("agentType", "agentType", "agent_type_description", "--Select Agent Type--");
            case "employment":
                return lookup("employment", "employment", "occupation_name", "--Select Employment--");
            case "qualification":
                return lookup("qualification", "qualification", "qualification_name", "--Select Qualification--");
            case "bank":
                return banks();
            case "branch":
                return branches(request.optInt("bank_code"));
            case "ifsc":
                return ifsc(request.optInt("bank_code"), request.optString("branch_name"));
            case "agency_registration":
                return registration(device, request);
            default:
                return failure("Unknown operation: " + parameter);
        }
    }

    // ---- results and tickets ----

    /** Every draw, or one lottery's draws, newest first, as the results list reads them. */
    private JSONObject results(String lotteryName) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray lotteries = data.getJSONArray("lotteries");
        for (int i = 0; i < lotteries.length(); i++) {
            JSONObject lottery = lotteries.getJSONObject(i);
            if (lotteryName != null && !lottery.getString("lottery_name").equals(lotteryName)) {
                continue;
            }
            JSONArray draws = lottery.getJSONArray("draws");
            for (int j = 0; j < draws.length(); j++) {
                JSONObject draw = draws.getJSONObject(j);
                rows.put(new JSONObject()
                        .put("lottery_name", lottery.getString("lottery_name"))
                        .put("lottery_abbr", lottery.getString("lottery_abbr"))
                        .put("draw_number", draw.getString("draw_number"))
                        .put("draw_date_time", draw.getString("draw_date_time"))
                        .put("pdfLink", draw.getBoolean("published")
                                ? server.address() + "/results/" + draw.getInt("gu_id") + ".pdf" : "")
                        .put("gu_id", draw.getInt("gu_id")));
            }
        }
        sortNewestFirst(rows);
        return success("Results").put("results", rows);
    }

    private static void sortNewestFirst(JSONArray rows) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        list.sort((a, b) -> b.optString("draw_date_time").compareTo(a.optString("draw_date_time")));
        for (int i = 0; i < list.size(); i++) {
            rows.put(i, list.get(i));
        }
    }

    /** Every draw that passes the test, each with its lottery: {lottery, draw}. */
    private List<JSONObject[]> drawsWhere(DrawTest test) throws JSONException {
        List<JSONObject[]> found = new ArrayList<>();
        JSONArray lotteries = data.getJSONArray("lotteries");
        for (int i = 0; i < lotteries.length(); i++) {
            JSONArray draws = lotteries.getJSONObject(i).getJSONArray("draws");
            for (int j = 0; j < draws.length(); j++) {
                if (test.passes(draws.getJSONObject(j))) {
                    found.add(new JSONObject[] {lotteries.getJSONObject(i), draws.getJSONObject(j)});
                }
            }
        }
        return found;
    }

    /** The first draw that passes the test, with its lottery: {lottery, draw}, or null. */
    private JSONObject[] findDraw(DrawTest test) throws JSONException {
        List<JSONObject[]> found = drawsWhere(test);
        return found.isEmpty() ? null : found.get(0);
    }

    private interface DrawTest {
        boolean passes(JSONObject draw) throws JSONException;
    }

    /** The draws held on a "dd/MM/yyyy" date, published or not. */
    private List<JSONObject> drawsOn(String drawDate) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        String day;
        try {
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(drawDate));
        } catch (ParseException e) {
            return found;
        }
        for (JSONObject[] held : drawsWhere(draw -> draw.getString("draw_date_time").startsWith(day))) {
            found.add(held[1]);
        }
        return found;
    }

    /** Of the day's draws, the one that holds the ticket: where it was sold, else where it wins a prize; or null. */
    private JSONObject drawHolding(List<JSONObject> draws, String ticketNumber) throws JSONException {
        JSONObject winning = null;
        for (JSONObject draw : draws) {
            if (soldTicket(draw, ticketNumber) != null) {
                return draw;
            }
            if (winning == null && prizeOf(draw, ticketNumber) != null) {
                winning = draw;
            }
        }
        return winning;
    }

    /** Whether the result that judges the ticket is out: its draw's, or, when none holds it, any of the day's. */
    private static boolean resultOut(JSONObject draw, List<JSONObject> draws) throws JSONException {
        if (draw != null) {
            return draw.getBoolean("published");
        }
        for (JSONObject other : draws) {
            if (other.getBoolean("published")) {
                return true;
            }
        }
        return draws.isEmpty();
    }

    private JSONObject soldTicket(JSONObject draw, String ticketNumber) throws JSONException {
        JSONArray tickets = data.getJSONArray("tickets");
        for (int i = 0; i < tickets.length(); i++) {
            JSONObject ticket = tickets.getJSONObject(i);
            if (ticket.getInt("gu_id") == draw.getInt("gu_id")
                    && ticket.getString("ticket_number").equalsIgnoreCase(ticketNumber)) {
                return ticket;
            }
        }
        return null;
    }

    /** The highest prize tier of the draw that the ticket number wins, or null. */
    private static JSONObject prizeOf(JSONObject draw, String ticketNumber) throws JSONException {
        JSONArray prizes = draw.getJSONArray("prizes");
        for (int i = 0; i < prizes.length(); i++) {
            JSONObject prize = prizes.getJSONObject(i);
            JSONArray numbers = prize.optJSONArray("numbers");
            JSONArray endings = prize.optJSONArray("endings");
            for (int j = 0; numbers != null && j < numbers.length(); j++) {
                if (numbers.getString(j).equalsIgnoreCase(ticketNumber)) {
                    return prize;
                }
            }
            for (int j = 0; endings != null && j < endings.length(); j++) {
                if (ticketNumber.endsWith(endings.getString(j))) {
                    return prize;
                }
            }
        }
        return null;
    }

    private JSONObject genuinity(JSONObject request) throws JSONException {
        String number = request.optString("ticket_number");
        JSONObject draw = drawHolding(drawsOn(request.optString("draw_date")), number);
        JSONObject ticket = draw == null ? null : soldTicket(draw, number);
        if (ticket == null) {
            return failure("Ticket not found");
        }
        if (!ticket.getString("seccode").equalsIgnoreCase(request.optString("seccode"))) {
            return failure("Invalid");
        }
        return success("Genuine Ticket");
    }

    private JSONObject prizeDeclared(JSONObject request) throws JSONException {
        List<JSONObject> draws = drawsOn(request.optString("draw_date"));
        String number = request.optString("ticket_number");
        JSONObject draw = drawHolding(draws, number);
        if (!resultOut(draw, draws)) {
            return failure(NOT_PUBLISHED);
        }
        JSONObject prize = draw == null ? null : prizeOf(draw, number);
        if (prize == null) {
            return failure(BETTER_LUCK);
        }
        return success("Congratulations! Ticket " + number + " has won the " + prize.getString("prize")
                + " of Rs. " + prize.getLong("amount") + "/-");
    }

    private JSONObject prizeClaimed(JSONObject request) throws JSONException {
        List<JSONObject> draws = drawsOn(request.optString("draw_date"));
        String number = request.optString("ticket_number");
        JSONObject draw = drawHolding(draws, number);
        if (!resultOut(draw, draws)) {
            return failure(NOT_PUBLISHED);
        }
        JSONObject prize = draw == null ? null : prizeOf(draw, number);
        if (prize == null) {
            return failure(BETTER_LUCK);
        }
        JSONObject ticket = soldTicket(draw, number);
        boolean claimed = ticket != null && ticket.optBoolean("claimed");
        return success("The " + prize.getString("prize") + " of Rs. " + prize.getLong("amount") + "/- on ticket "
                + number + (claimed ? " has been claimed." : " has not been claimed yet."));
    }

    /** GET of a draw's pdfLink: a one-page PDF of that draw's results. */
    byte[] file(String path) throws JSONException {
        Matcher m = RESULT_PDF.matcher(path);
        if (!m.matches()) {
            return null;
        }
        int guId = Integer.parseInt(m.group(1));
        JSONObject[] found = findDraw(draw -> draw.getInt("gu_id") == guId && draw.getBoolean("published"));
        if (found == null) {
            return null;
        }
        JSONObject lottery = found[0];
        JSONObject draw = found[1];
        List<String> lines = new ArrayList<>();
        lines.add(lottery.getString("lottery_name") + " (" + lottery.getString("lottery_abbr") + "-"
                + draw.getString("draw_number") + ") " + draw.getString("draw_date_time"));
        JSONArray prizes = draw.getJSONArray("prizes");
        for (int k = 0; k < prizes.length(); k++) {
            JSONObject prize = prizes.getJSONObject(k);
            JSONArray won = prize.has("numbers") ? prize.getJSONArray("numbers") : prize.getJSONArray("endings");
            lines.add(prize.getString("prize") + " Rs. " + prize.getLong("amount") + ": " + won.join(" ").replace("\"", ""));
        }
        return Pdf.page(lines);
    }

    // ---- agents ----

    private JSONObject agent(String code) throws JSONException {
        JSONArray agents = data.getJSONArray("agents");
        for (int i = 0; i < agents.length(); i++) {
            if (agents.getJSONObject(i).getString("agent_code").equalsIgnoreCase(code)) {
                return agents.getJSONObject(i);
            }
        }
        return null;
    }

    /** A new OTP for the agent; the console line stands in for the department's SMS gateway. */
    private String otp(JSONObject agent) throws JSONException {
        String otp = String.format(Locale.US, "%06d", server.random.nextInt(1000000));
        System.out.println("SMS to " + agent.getString("mobile_number") + ": OTP " + otp);
        return otp;
    }

    private JSONObject login(LotisServer.Device device, JSONObject request) throws JSONException {
        JSONObject agent = agent(request.optString("agent_code"));
        if (agent == null) {
            return failure("Invalid Agent Code");
        }
        String password;
        try {
            password = LotisServer.decrypt(device.memberkey, request.optString("password"));
        } catch (Exception e) {
            return failure("Invalid Password");
        }
        if (!agent.getString("password").equals(password)) {
            return failure("Invalid Password");
        }
        device.agentCode = agent.getString("agent_code");
        return success("OTP sent to your Registered Phone Number").put("results", new JSONObject()
                .put("mobile_number", agent.getString("mobile_number"))
                .put("agent_code", agent.getString("agent_code"))
                .put("agent_full_name", agent.getString("agent_full_name"))
                .put("otp", otp(agent)));
    }

    /** Makes a new password that the app's password rule accepts, and stores it. */
    private JSONObject forgetPassword(JSONObject request) throws JSONException {
        JSONObject agent = agent(request.optString("agent_code"));
        if (agent == null) {
            return failure("Invalid Agent Code");
        }
        // "L", "t"/"a", "@" and the digit meet every part of the rule whatever the random letters are
        String password = "Lt@" + server.randomText(5) + server.random.nextInt(10) + "a";
        agent.put("password", password);
        return success("OTP sent to your Registered Phone Number").put("results", new JSONObject()
                .put("mobile_number", agent.getString("mobile_number"))
                .put("otp", otp(agent))
                .put("agent_code", agent.getString("agent_code"))
                .put("password", password));
    }

    private JSONObject loggedInAgent(LotisServer.Device device) throws JSONException {
        return device.agentCode == null ? null : agent(device.agentCode);
    }

    private JSONObject paymentDetails(LotisServer.Device device) throws JSONException {
        JSONObject agent = loggedInAgent(device);
        if (agent == null) {
            return failure("Agent not logged in");
        }
        int success = 0;
        int pending = 0;
        int failed = 0;
        JSONArray payments = agent.getJSONArray("payments");
        for (int i = 0; i < payments.length(); i++) {
            String state = payments.getJSONObject(i).getString("state");
            if (state.equals("success")) {
                success++;
            } else if (state.equals("pending")) {
                pending++;
            } else {
                failed++;
            }
        }
        return success("Payment details").put("details", new JSONObject()
                .put("success", String.valueOf(success))
                .put("pending", String.valueOf(pending))
                .put("failure", String.valueOf(failed)));
    }

    private JSONObject agentPrize(LotisServer.Device device) throws JSONException {
        JSONObject agent = loggedInAgent(device);
        if (agent == null) {
            return failure("Agent not logged in");
        }
        JSONObject details = new JSONObject().put("commission", 0L).put("sales incentive", 0L).put("purchaser prize", 0L);
        JSONArray records = agent.getJSONArray("prize_records");
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            details.put(record.getString("type"), details.optLong(record.getString("type")) + record.getLong("amount"));
        }
        return success("Agent prize").put("details", asText(details));
    }

    /** Prize amounts won by the tickets this agent sold, by the kind of lottery. */
    private JSONObject ticketPrize(LotisServer.Device device) throws JSONException {
        JSONObject agent = loggedInAgent(device);
        if (agent == null) {
            return failure("Agent not logged in");
        }
        JSONObject details = new JSONObject().put("weekly", 0L).put("monthly", 0L).put("bumber", 0L);
        JSONArray tickets = data.getJSONArray("tickets");
        for (int t = 0; t < tickets.length(); t++) {
            JSONObject ticket = tickets.getJSONObject(t);
            if (!ticket.getString("agent_code").equals(agent.getString("agent_code"))) {
                continue;
            }
            JSONObject[] found = findDraw(draw -> draw.getInt("gu_id") == ticket.getInt("gu_id"));
            JSONObject prize = found == null ? null : prizeOf(found[1], ticket.getString("ticket_number"));
            if (prize != null) {
                String kind = found[0].getString("kind");
                String key = kind.equals("bumper") ? "bumber" : kind;
                details.put(key, details.getLong(key) + prize.getLong("amount"));
            }
        }
        return success("Ticket prize").put("details", asText(details));
    }

    private static JSONObject asText(JSONObject numbers) throws JSONException {
        JSONObject text = new JSONObject();
        for (Iterator<String> keys = numbers.keys(); keys.hasNext(); ) {
            String key = keys.next();
            text.put(key, String.valueOf(numbers.getLong(key)));
        }
        return text;
    }

    private JSONObject agentOffices(String agentCode) throws JSONException {
        JSONObject agent = agent(agentCode);
        if (agent == null) {
            return failure("Invalid Agent Code");
        }
        JSONArray allowed = agent.getJSONArray("offices");
        JSONArray offices = data.getJSONArray("offices");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < offices.length(); i++) {
            for (int j = 0; j < allowed.length(); j++) {
                if (offices.getJSONObject(i).getInt("id") == allowed.getInt(j)) {
                    rows.put(offices.getJSONObject(i));
                }
            }
        }
        return success("Offices").put("office", rows);
    }

    // ---- registration lookups ----

    /** A lookup list from the data file, after the "--Select …--" row that the validators skip. */
    private JSONObject lookup(String replyKey, String dataKey, String nameKey, String selectRow) throws JSONException {
        JSONArray rows = new JSONArray().put(new JSONObject().put("id", 0).put(nameKey, selectRow));
        JSONArray items = data.getJSONArray(dataKey);
        for (int i = 0; i < items.length(); i++) {
            rows.put(items.getJSONObject(i));
        }
        return success("List").put(replyKey, rows);
    }

    private JSONObject banks() throws JSONException {
        JSONArray rows = new JSONArray().put(new JSONObject().put("bank_code", 0).put("bank_name", "--Select Bank--"));
        JSONArray banks = data.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.getJSONObject(i);
            rows.put(new JSONObject().put("bank_code", bank.getInt("bank_code")).put("bank_name", bank.getString("bank_name")));
        }
        return success("List").put("bank", rows);
    }

    private JSONObject bank(int bankCode) throws JSONException {
        JSONArray banks = data.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getInt("bank_code") == bankCode) {
                return banks.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject branches(int bankCode) throws JSONException {
        JSONObject bank = bank(bankCode);
        if (bank == null) {
            return failure("Unknown bank");
        }
        JSONArray rows = new JSONArray().put(new JSONObject().put("id", 0).put("branch_name", "--Select Branch--"));
        JSONArray branches = bank.getJSONArray("branches");
        for (int i = 0; i < branches.length(); i++) {
            JSONObject branch = branches.getJSONObject(i);
            rows.put(new JSONObject().put("id", branch.getInt("id")).put("branch_name", branch.getString("branch_name")));
        }
        return success("List").put("branch", rows);
    }

    private JSONObject ifsc(int bankCode, String branchName) throws JSONException {
        JSONObject bank = bank(bankCode);
        JSONArray branches = bank == null ? new JSONArray() : bank.getJSONArray("branches");
        for (int i = 0; i < branches.length(); i++) {
            if (branches.getJSONObject(i).getString("branch_name").equals(branchName)) {
                return success("IFSC").put("ifsc", branches.getJSONObject(i).getString("ifsc"));
            }
        }
        return failure("Unknown branch");
    }

    /** Stores the application; one per device, and none for an Aadhaar or PAN already registered. */
    private JSONObject registration(LotisServer.Device device, JSONObject request) throws JSONException {
        String aadhar = request.optString("aadhar");
        String pan = request.optString("pan");
        JSONArray registrations = data.getJSONArray("registrations");
        for (JSONArray known : new JSONArray[] {data.getJSONArray("agents"), registrations}) {
            for (int i = 0; i < known.length(); i++) {
                JSONObject other = known.getJSONObject(i);
                if (other.optString("aadhar").equals(aadhar) || other.optString("pan").equalsIgnoreCase(pan)) {
                    return failure("Agent already registered");
                }
            }
        }
        if (device.registeredAgent) {
            return failure("You already registered through this device");
        }
        JSONObject application = new JSONObject(request.toString());
        try {
            application.put("password", LotisServer.decrypt(device.memberkey, request.optString("password")));
        } catch (Exception e) {
            return failure("Agency Registration Failed");
        }
        application.remove("hash");
        application.put("device", device.uuid);
        registrations.put(application);
        device.registeredAgent = true;
        return success("Agency Registration Successful");
    }
}
