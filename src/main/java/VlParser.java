/*
 * Turns a whitespace-separated string of integer command codes into readable command names.
 * parseCode reads one code and dispatches it through processToken to a handler. The handler reads
 * any operand codes, appends a line to codeDescription, records the token indices it used in
 * groups, then calls parseCode again until END is read. On a bad sequence, doParseError appends an
 * error line and moves the cursor back, and the whole call chain returns false. The cursor,
 * description and groups are never reset, so a second parseCode call carries on from where the
 * first stopped.
 */
import java.util.ArrayList;

public class VlParser {

    public static final int NEGATE = 0;
    public static final int LIST = 1;
    public static final int BID = 2;
    public static final int ROOM = 3;
    public static final int LOGIN = 4;
    public static final int CATEGORY = 5;
    public static final int END = 6;
    public static final int SEARCH = 7;
    public static final int USER = 8;

    private String code = " ";
    /**
     * Index of the next unread entry in tokens; after a failed parse it is the value getErrorIndex
     * reports.
     */
    private int next = 0;
    private StringBuffer codeDescription = new StringBuffer();
    /**
     * Each entry lists the token indices one command used, each followed by a colon; for example,
     * input "2 3" gives "0:1:".
     */
    private ArrayList<String> groups = new ArrayList<>();

    private String delimeter = ":";
    private String[] tokens;
    private int next_group = 0;
   

    public VlParser(String tokenString) {
        code = tokenString;
        // Splitting on single whitespace characters means two adjacent spaces yield an empty
        // token, which Integer.parseInt rejects with NumberFormatException.
        tokens = code.split("\\s");
    }

    public String getCodeDescription() {
        return codeDescription.toString();
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns true once END is read, so the input must end with 6; reading past the last token
     * throws ArrayIndexOutOfBoundsException.
     */
    public boolean parseCode() {
        boolean ok = true;
        int token;
        if ((token = getNextToken()) != END) {
            System.out.println(token + " " + next);
            // Each handler calls parseCode again, so the result for the whole remaining sequence
            // comes back up through this call.
            ok = processToken(token);
            if (!ok) {
                return false;
            }
        }
        return ok;
    }

    private int getNextToken() {
        int token = Integer.parseInt(tokens[next]);
        next++;
        return token;
    }

    private int peek() {
        return Integer.parseInt(tokens[next]);
    }

    private void putTokenBack() {
        next--;
    }

    /**
     * Moves the cursor back two places. In main, the LIST at index 4 reads the LIST at index 5 as
     * its operand, which leaves next at 6, and this gives an error index of 4.
     */
    private boolean doParseError() {
        codeDescription.append("ERROR!!!\n");
        next -= 2;
        return false;
    }

    private boolean processToken(int token) {
        switch (token) {
            case NEGATE:
                return doNegate();

            case LIST:
                return doList();

            case BID:
                return doBid();

            case ROOM:
                return doRoom();

            case LOGIN:
                return doLogin();

            case CATEGORY:
                return doCategory();

            default:
                // The extra step means that moving back by two leaves next on the unknown token
                // itself: an unknown code at index 0 makes next 1, then 2, then 0.
                next++;
                return doParseError();
        }
    }

    private boolean doNegate() {
        // next-1 is the index of the command code just read, so each group starts with the
        // command's own position.
        StringBuffer buff = new StringBuffer("" +(next-1) + ":");
        int token = 0;
        token = getNextToken();
        buff.append("" +(next-1) + ":");

        if (token == END) {
            return doParseError();
        } else if (token == LIST) {
            return doParseError();
        } else if (token == ROOM) {
            return doParseError();
        } else if (token == NEGATE) {
            return doParseError();
        } else if (token == BID) {
            token = getNextToken();
            buff.append("" +(next-1) + ":");
            if (token == ROOM) {
                codeDescription.append("Remove_Bid_Room\n");
            } else {
                return doParseError();
            }
        } else if (token == LOGIN) {
            codeDescription.append("Logout\n");
        } else if (token == CATEGORY) {
            codeDescription.append("Remove_Category\n");
        } else {
            return doParseError();
        }
        groups.add(buff.toString());
        return parseCode();
    }

    private boolean doList() {
        StringBuffer buff = new StringBuffer("" +(next-1) + ":");
        int token = getNextToken();
        buff.append("" +(next-1) + ":");
        if (token == CATEGORY) {
            codeDescription.append("List_Categories\n");
        } else if (token == BID) {
            token = getNextToken();
            buff.append("" +(next-1) + ":");
            if (token == ROOM) {
                codeDescription.append(" List_Bid_Rooms\n");
            } else {
                return doParseError();
            }
        } else {
            return doParseError();
        }
        groups.add(buff.toString());
        return parseCode();
    }

    private boolean doBid() {
        StringBuffer buff = new StringBuffer("" +(next-1) + ":");
        int token = getNextToken();
        buff.append("" +(next-1) + ":");
        if (token == ROOM) {
            codeDescription.append("Add_New_Bid_Room\n");
        } else {
            return doParseError();
        }
        groups.add(buff.toString());
        return parseCode();
    }

    /**
     * LOGIN takes no operand, so its group holds only its own index.
     */
    private boolean doLogin() {
        StringBuffer buff = new StringBuffer("" +(next-1) + ":");
        codeDescription.append("Login\n");
        groups.add(buff.toString());
        return parseCode();
    }

    private boolean doRoom() {
        // ROOM cannot start a command; this uses the same extra step as the default case, so next
        // ends on the ROOM token.
        next++;
        return doParseError();
    }

    private boolean doCategory() {
        StringBuffer buff = new StringBuffer("" +(next-1) + ":");
        codeDescription.append("Add_New_Category\n");
        groups.add(buff.toString());
        return parseCode();
    }

    /**
     * Meaningful only after parseCode has returned false; after a successful parse it points just
     * past END.
     */
    public int getErrorIndex() {
        return next;
    }

    public Object[] getGroups() {
        return groups.toArray();
    }

    /**
     * Here BID ROOM, LOGIN and CATEGORY succeed, giving groups "0:1:", "2:" and "3:". The LIST
     * followed by another LIST then fails.
     */
    public static void main(String[] args) {
        VlParser parser = new VlParser("2 3 4 5 1 1 2 3 6");
        parser.parseCode();
    }
}
