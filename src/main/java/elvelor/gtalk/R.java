package elvelor.gtalk;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f040000;
    }
    public static final class drawable {
        public static final int down=0x7f020000;
        public static final int gray=0x7f02000a;
        public static final int icon=0x7f020001;
        public static final int launch_icon=0x7f020002;
        public static final int left=0x7f020003;
        public static final int right=0x7f020004;
        public static final int system=0x7f020005;
        public static final int test=0x7f020006;
        public static final int testv2=0x7f020007;
        public static final int up=0x7f020008;
        public static final int white=0x7f020009;
    }
    public static final class id {
        public static final int GuidanceOperatorButton=0x7f070001;
        public static final int GuidanceSetupButton=0x7f070000;
        public static final int backButton=0x7f070019;
        public static final int controledHostName=0x7f070012;
        public static final int controledHostNameEdit=0x7f070013;
        public static final int enterButton=0x7f070018;
        public static final int guidance_info=0x7f070003;
        public static final int guidance_info1=0x7f070004;
        public static final int guidance_info2=0x7f070005;
        public static final int guidance_info3=0x7f070006;
        public static final int guidance_info4=0x7f070007;
        public static final int guidance_info_title=0x7f070002;
        public static final int guidance_later=0x7f070008;
        public static final int guidance_no=0x7f070009;
        public static final int info_ok=0x7f07000d;
        public static final int infostring=0x7f07000c;
        public static final int loginButton=0x7f070014;
        public static final int name=0x7f07000e;
        public static final int operator_guidance_info=0x7f07000b;
        public static final int operator_guidance_info_title=0x7f07000a;
        public static final int pass=0x7f070010;
        public static final int passwordEdit=0x7f070011;
        public static final int saveNamePass=0x7f070015;
        public static final int startpptButton=0x7f070016;
        public static final int stoppptButton=0x7f070017;
        public static final int usernameEdit=0x7f07000f;
    }
    public static final class layout {
        public static final int guidance=0x7f030000;
        public static final int guidanceoperator=0x7f030001;
        public static final int info=0x7f030002;
        public static final int login=0x7f030003;
        public static final int main=0x7f030004;
    }
    public static final class string {
        public static final int Info_title=0x7f050003;
        public static final int app_name=0x7f050000;
        public static final int checkboxforremember=0x7f05000f;
        public static final int controledHostNameStr=0x7f05000a;
        public static final int goahead=0x7f05000b;
        public static final int goback=0x7f05000c;
        public static final int guidance_info_str=0x7f050015;
        public static final int guidance_info_str1=0x7f050016;
        public static final int guidance_info_str2=0x7f050017;
        public static final int guidance_info_str3=0x7f050018;
        public static final int guidance_info_str4=0x7f050019;
        public static final int guidance_no_show=0x7f050011;
        public static final int guidance_operator=0x7f050013;
        public static final int guidance_operator_login_info=0x7f05001a;
        public static final int guidance_operator_login_info1=0x7f05001b;
        public static final int guidance_operator_login_info2=0x7f05001c;
        public static final int guidance_operator_login_info3=0x7f05001d;
        public static final int guidance_operator_login_info4=0x7f05001e;
        public static final int guidance_setup=0x7f050012;
        public static final int guidance_show_later=0x7f050010;
        public static final int info_label_username_or_pass_wrong=0x7f050002;
        public static final int info_server_unreachble=0x7f050001;
        public static final int login_title=0x7f050005;
        public static final int loginconfirm=0x7f050009;
        public static final int loginname=0x7f050007;
        public static final int loginpassword=0x7f050008;
        public static final int menu_help=0x7f050014;
        public static final int ok=0x7f050004;
        public static final int startppt=0x7f05000d;
        public static final int stopppt=0x7f05000e;
        public static final int welcomWords=0x7f050006;
    }
    public static final class style {
        public static final int transparent=0x7f060000;
    }
}
