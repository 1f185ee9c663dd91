/*
 * Holds the app's shared settings as public static fields: delays, ad counters and ids,
 * user-facing messages, help texts and survey questions. None of the fields is final, so any code
 * can reassign them, and a change stays in effect for the rest of the process. DATA0 supplies the
 * pages that Pager_adapter shows. Each CHOICES entry joins a question, two answers and a prompt
 * with " _ ".
 */
package dalrodex.foryouhassania.config;

public class values
{
    // times
    public static int SPLASH_DELAY = 4000;
    /**
     * Delays are in milliseconds, so 15000 is fifteen seconds.
     */
    public static int RESULT_DELAY = 15000;
    public static int PERMISSION_DELAY = 4000;
    public static int CONTACT_DELAY = 5000;
    public static int DATA1_DELAY = 1000;

    // AD
    public static int AD = 5;
    /**
     * AD_INDEX starts at zero, and because it is static and mutable it keeps any value stored in
     * it across screens until the process ends.
     */
    public static int AD_INDEX = 0;
    public static int LAST = 3;

    // messages
    public static String TEXT_WAIT = "opening discussion with";
    public static String NO_INFO2 = "No information available! Please try again later.";
    public static String NO_INFO = "No information available for contacts!";
    public static String SHARE_TEXT = "I will be happy if you join me on this chat app. Please click on the link below to download:";

    /**
     * Several fields are packed into one string here: groups are separated by " - " and the parts
     * within a group by "@".
     */
    public static String HOST_DATA = "1@Thank You!@Please Rate us 5 stars, It really helps, thank you! - 0@0@0 - 0000000000000000/0000000000@0000000000000000/0000000001 - 0";

    public static boolean SPLASH_CON = false;

    // AD_ID
    public static String AD_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * AD_ID separates its two parts with "~", while AD_INTER and AD_BANNER use "/", the same form
     * that appears inside HOST_DATA.
     */
    public static String AD_INTER = "ca-app-pub-0000000000000000/0000000000";
    public static String AD_BANNER = "ca-app-pub-0000000000000000/0000000001";

    // help texts
    public static String[] DATA0 = {"Phone technology has changed rapidly in recent years, allowing with a variety of different methods for making phone calls:", " While cell phones have grown much more popular, it can still be very important to be able to make calls from land lines as well as calls through the Internet. :", "depending on what brand of operating system your phone uses, most phones will have an application used to make calls.:","Other or older models of cell phones may have their phone \"application\" located as a button or key on the phone.","This application will usually resemble an image of a phone or be labelled Phone and be located on the home screen of your device. :"};
    /**
     * DATA1 is a second list of five help lines kept apart from DATA0, so its length does not
     * affect the pager's page count.
     */
    public static String[] DATA1 = {"  Dial the number you want to call. In your application's or on your phone's keypad, dial the number you want to call.", "Make sure your phone number consists of all necessary numbers such as the number's area code", "It's important your cell phone has service and is able to make calls. If you have not purchased a cell phone plan or a working subscriber identity module (SIM) card inserted in your mobile phone:", "On your phone, open up the \"Contacts\" icon or application. A list of saved contacts will appear and you can find the name of the person you want to call. ", "Some smartphones will have symbols that resemble a phone located beside your contact's name or number. Simply press the symbol to dial the number."};

    // choices
    public static String[] CHOICES = {"Are you? _ male _ female _ Please choose your sex!", "How old are you? _ +26 _ -26 _ Please choose your age!", "Witch system do you have? _ Android _ IOS _ Please choose your system!", "Have you ever used our app? _ yes _ no _ Please choose your answer!", "you prefer? _ Audio calls _ video calls _ Please choose your answer!"};
}
