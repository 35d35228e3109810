package com.lge.crclabelprinter;

public final class R {
    private R() {
    }

    public static final class array {
        public static int format_list = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int lg_image_background = 2131099753;
        public static int purple_200 = 2131100284;
        public static int white = 2131100299;

        private color() {
        }
    }

    public static final class drawable {
        public static int about_icon_background = 2131230840;
        public static int baseline_home_24 = 2131230843;
        public static int baseline_insert_drive_file_24 = 2131230844;
        public static int baseline_menu_white_24 = 2131230845;
        public static int baseline_privacy_tip_24 = 2131230846;
        public static int baseline_repeat_24 = 2131230847;
        public static int baseline_settings_24 = 2131230848;
        public static int baseline_verified_user_24 = 2131230849;
        public static int boarder_black = 2131230850;
        public static int certificate = 2131230859;
        public static int certificate_icon_background = 2131230860;
        public static int connection = 2131230880;
        public static int crc_label_icon_background = 2131230881;
        public static int crc_label_printer_icon_background = 2131230882;
        public static int custom_header_bg = 2131230883;
        public static int custom_print_btn = 2131230884;
        public static int custom_select_btn = 2131230885;
        public static int docs = 2131230891;
        public static int handshake_icon_background = 2131230894;
        public static int ic_launcher_background = 2131230899;
        public static int ic_launcher_foreground = 2131230900;
        public static int info_icon_background = 2131230909;
        public static int lg_icon_background = 2131230910;
        public static int lg_image_background = 2131230911;
        public static int lg_img_background = 2131230912;
        public static int menu_white_background = 2131230934;
        public static int offwhite_background = 2131230985;
        public static int printer = 2131230986;
        public static int privacy = 2131230987;
        public static int privacy_icon_background = 2131230988;
        public static int progress_circle_background = 2131230989;
        public static int progress_dialog_background = 2131230990;
        public static int zebra_background = 2131230994;

        private drawable() {
        }
    }

    public static final class font {
        public static int arial_narrow = 2131296256;
        public static int arial_narrow_bold = 2131296257;

        private font() {
        }
    }

    public static final class id {
        public static int DropdownLabelTxtView = 2131361796;
        public static int about = 2131361807;
        public static int about_body_WebView = 2131361808;
        public static int about_header_TextView = 2131361809;
        public static int about_home_bar = 2131361810;
        public static int bltDiscoverypProgressBar = 2131361892;
        public static int ccAddress1 = 2131361903;
        public static int ccAddress2 = 2131361904;
        public static int circular_blt_discovery_progress_layout = 2131361917;
        public static int circular_progress_layout = 2131361918;
        public static int container = 2131361928;
        public static int drawer_layout = 2131361970;
        public static int findNameTxtView = 2131361991;
        public static int formatDropdownSpinner = 2131362001;
        public static int imageView = 2131362026;
        public static int lic = 2131362042;
        public static int license_body_WebView = 2131362043;
        public static int license_header_TextView = 2131362044;
        public static int license_home_bar = 2131362045;
        public static int multiple_blt_buttons = 2131362111;
        public static int multiple_printer_layout = 2131362112;
        public static int multiple_subtitle = 2131362113;
        public static int nav_view = 2131362115;
        public static int printFileButton = 2131362155;
        public static int privacy = 2131362156;
        public static int privacy_body_WebView = 2131362157;
        public static int privacy_header_TextView = 2131362158;
        public static int privacy_home_bar = 2131362159;
        public static int progressBar = 2131362160;
        public static int progressBarText = 2131362161;
        public static int reprint = 2131362167;
        public static int reprint_layout = 2131362168;
        public static int reprint_subtitle = 2131362169;
        public static int selectFileButton = 2131362211;
        public static int termOfUse_body_WebView = 2131362267;
        public static int termOfUse_header_TextView = 2131362268;
        public static int termOfUse_home_bar = 2131362269;
        public static int term_use = 2131362270;
        public static int textView = 2131362278;
        public static int toolbar = 2131362293;
        public static int tvDeviceAddress = 2131362305;
        public static int tvDeviceName = 2131362306;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131558428;
        public static int activity_license = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_privacy = 2131558431;
        public static int activity_term_of_use = 2131558432;
        public static int circular_blt_discovery_progress_layout = 2131558433;
        public static int circular_progress_layout = 2131558434;
        public static int dropdown_items = 2131558451;
        public static int list_item = 2131558452;
        public static int menu_header = 2131558472;
        public static int multiple_printer_layout = 2131558505;
        public static int reprint_layout = 2131558512;
        public static int row_layout = 2131558513;

        private layout() {
        }
    }

    public static final class menu {
        public static int main_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int about_icon = 2131755008;
        public static int about_icon_foreground = 2131755009;
        public static int about_icon_round = 2131755010;
        public static int certificate_icon = 2131755011;
        public static int certificate_icon_foreground = 2131755012;
        public static int certificate_icon_round = 2131755013;
        public static int crc_label_printer_icon = 2131755014;
        public static int crc_label_printer_icon_foreground = 2131755015;
        public static int crc_label_printer_icon_round = 2131755016;
        public static int handshake_icon = 2131755017;
        public static int handshake_icon_foreground = 2131755018;
        public static int handshake_icon_round = 2131755019;
        public static int ic_launcher = 2131755020;
        public static int ic_launcher_round = 2131755021;
        public static int info_icon = 2131755022;
        public static int info_icon_foreground = 2131755023;
        public static int info_icon_round = 2131755024;
        public static int lg_icon = 2131755025;
        public static int lg_icon_foreground = 2131755026;
        public static int lg_icon_round = 2131755027;
        public static int lg_image = 2131755028;
        public static int lg_image_foreground = 2131755029;
        public static int lg_image_round = 2131755030;
        public static int privacy_icon = 2131755031;
        public static int privacy_icon_foreground = 2131755032;
        public static int privacy_icon_round = 2131755033;
        public static int progress_circle = 2131755034;
        public static int progress_circle_foreground = 2131755035;
        public static int progress_circle_round = 2131755036;

        private mipmap() {
        }
    }

    public static final class string {
        public static int appHeader = 2131886108;
        public static int appVersion = 2131886109;
        public static int app_name = 2131886110;
        public static int close = 2131886122;
        public static int end_addrss = 2131886141;
        public static int fileNameFound = 2131886147;
        public static int licenseHeader = 2131886151;
        public static int multiple_header = 2131886247;
        public static int multiple_subheader = 2131886248;
        public static int open = 2131886249;
        public static int printBtn = 2131886255;
        public static int privacyHeader = 2131886256;
        public static int reprint_dlg = 2131886257;
        public static int reprint_subheader = 2131886258;
        public static int selectBtn = 2131886263;
        public static int selectFormat = 2131886264;
        public static int start_addrss = 2131886267;
        public static int termOfUseHeader = 2131886269;
        public static int text_placeholder = 2131886270;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_CRCLabelPrinter = 2131951703;
        public static int Theme_CRCLabelPrinter = 2131952147;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int providerpaths = 2132082690;

        private xml() {
        }
    }
}
