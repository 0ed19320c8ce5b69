package com.melsalio.dflivenesslibrary;

public final class R {
    private R() {}

    public static final class attr {
        public static final int circle_color=0x7f0300ca;
        public static final int circle_width=0x7f0300cb;
        public static final int gif=0x7f0301c8;
        public static final int gifViewStyle=0x7f0301c9;
        public static final int max_time=0x7f0302a4;
        public static final int overlay_circle_radius=0x7f0302ed;
        public static final int overlay_circle_top=0x7f0302ee;
        public static final int paused=0x7f030302;
        public static final int redus_color=0x7f03035e;
        public static final int text_color=0x7f03044c;
        public static final int text_redus=0x7f03044d;
        public static final int text_size=0x7f03044e;
        private attr() {}
    }
    public static final class color {
        public static final int actionsheet_blue=0x7f05001b;
        public static final int alertdialog_line=0x7f05001c;
        public static final int black=0x7f050023;
        public static final int card_side_bg=0x7f05002d;
        public static final int circle_border=0x7f050033;
        public static final int darkGray=0x7f05004f;
        public static final int darkgray=0x7f050050;
        public static final int gray_background=0x7f050084;
        public static final int hint_color=0x7f050087;
        public static final int lightGray=0x7f050088;
        public static final int lightGreen=0x7f050089;
        public static final int lightYellow=0x7f05008a;
        public static final int lightgray=0x7f05008f;
        public static final int liveness_bottom_color_disable=0x7f050090;
        public static final int liveness_bottom_color_enable=0x7f050091;
        public static final int liveness_loading_dialog_bg=0x7f050092;
        public static final int liveness_transparent=0x7f050093;
        public static final int orange=0x7f0500ec;
        public static final int orange2=0x7f0500ed;
        public static final int result_mask_color=0x7f050126;
        public static final int text_color=0x7f050137;
        public static final int title_bar_background=0x7f050138;
        public static final int title_color=0x7f050139;
        public static final int white=0x7f050158;
        private color() {}
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060052;
        public static final int activity_vertical_margin=0x7f060053;
        public static final int livenesslibrary_dialog_notice_dimen=0x7f0600a1;
        public static final int notice_size=0x7f060188;
        private dimen() {}
    }
    public static final class drawable {
        public static final int drawable_liveness_detect_bottom_cicle_bg_disable=0x7f070068;
        public static final int drawable_liveness_detect_bottom_cicle_bg_enable=0x7f070069;
        public static final int drawable_liveness_detect_bottom_cicle_bg_selector=0x7f07006a;
        public static final int ic_back=0x7f070088;
        public static final int ic_result_progress_dlg=0x7f0700b9;
        public static final int livenesslibrary_alert_btn_left_pressed=0x7f0700d5;
        public static final int livenesslibrary_alert_btn_right_pressed=0x7f0700d6;
        public static final int livenesslibrary_alert_btn_single_pressed=0x7f0700d7;
        public static final int livenesslibrary_alertdialog_left_selector=0x7f0700d8;
        public static final int livenesslibrary_alertdialog_right_selector=0x7f0700d9;
        public static final int livenesslibrary_alertdialog_single_selector=0x7f0700da;
        public static final int livenesslibrary_dialog_icon_glasses=0x7f0700db;
        public static final int livenesslibrary_dialog_icon_light=0x7f0700dc;
        public static final int livenesslibrary_dialog_icon_time=0x7f0700dd;
        public static final int livenesslibrary_icon_scanner_line=0x7f0700de;
        public static final int livenesslibrary_trans_bg=0x7f0700df;
        public static final int livenesslibrary_wait_layer=0x7f0700e0;
        private drawable() {}
    }
    public static final class id {
        public static final int anim_frame=0x7f08005d;
        public static final int dialog_cancel=0x7f0800e7;
        public static final int dialog_content=0x7f0800e8;
        public static final int dialog_ok=0x7f0800e9;
        public static final int dialog_title=0x7f0800ea;
        public static final int fragment_container=0x7f080137;
        public static final int id_gv_play_action=0x7f08014f;
        public static final int id_iv_progress_spinner=0x7f080150;
        public static final int id_ll_back=0x7f080151;
        public static final int id_llyt_dialog_btn=0x7f080152;
        public static final int id_llyt_top_split=0x7f080153;
        public static final int id_ov_mask=0x7f080154;
        public static final int id_tv_count_down=0x7f080155;
        public static final int img_line=0x7f080161;
        public static final int lLayout_bg=0x7f0801a7;
        public static final int noteText=0x7f08020d;
        public static final int surfaceViewCamera=0x7f0802a9;
        public static final int time_view=0x7f0802d1;
        public static final int viewGroup=0x7f080345;
        public static final int wait_time_notice=0x7f08034f;
        private id() {}
    }
    public static final class integer {
        public static final int animation_action_time=0x7f090002;
        public static final int livenesslibrary_max_time=0x7f09000b;
        private integer() {}
    }
    public static final class layout {
        public static final int layout_activity_main=0x7f0b0066;
        public static final int layout_liveness_fragment=0x7f0b0067;
        public static final int layout_progress_dialog_spinner=0x7f0b0068;
        public static final int liveness_fragment_loading=0x7f0b006f;
        public static final int livenesslibrary_activity_liveness_dialog=0x7f0b0070;
        public static final int livenesslibrary_fragment_camera_overlap=0x7f0b0071;
        private layout() {}
    }
    public static final class raw {
        public static final int audio_liveness_detect_blink=0x7f0f0000;
        public static final int audio_liveness_detect_holdstill=0x7f0f0001;
        public static final int audio_liveness_detect_mouth=0x7f0f0002;
        public static final int audio_liveness_detect_move_away=0x7f0f0003;
        public static final int audio_liveness_detect_no_face=0x7f0f0004;
        public static final int audio_liveness_detect_nod=0x7f0f0005;
        public static final int audio_liveness_detect_yaw=0x7f0f0006;
        public static final int raw_liveness_detect_blink=0x7f0f0008;
        public static final int raw_liveness_detect_holdstill=0x7f0f0009;
        public static final int raw_liveness_detect_mouth=0x7f0f000a;
        public static final int raw_liveness_detect_nod=0x7f0f000b;
        public static final int raw_liveness_detect_yaw=0x7f0f000c;
        private raw() {}
    }
    public static final class string {
        public static final int blink=0x7f10001f;
        public static final int cancel=0x7f100022;
        public static final int liveDetect=0x7f100041;
        public static final int liveface=0x7f100042;
        public static final int livenesslibrary_cancel_text=0x7f100043;
        public static final int livenesslibrary_dialog_cancel=0x7f100044;
        public static final int livenesslibrary_dialog_confirm=0x7f100045;
        public static final int livenesslibrary_dialog_title=0x7f100046;
        public static final int livenesslibrary_failure_dialog_glasses_notice=0x7f100047;
        public static final int livenesslibrary_failure_dialog_light_notice=0x7f100048;
        public static final int livenesslibrary_failure_dialog_phone_notice=0x7f100049;
        public static final int livenesslibrary_failure_dialog_time_notice=0x7f10004a;
        public static final int livenesslibrary_failure_dialog_title_more_than_face=0x7f10004b;
        public static final int livenesslibrary_failure_dialog_title_track_miss=0x7f10004c;
        public static final int livenesslibrary_follow_the_illustration=0x7f10004d;
        public static final int livenesslibrary_image_common_description=0x7f10004e;
        public static final int livenesslibrary_license_expired=0x7f10004f;
        public static final int livenesslibrary_liveness_canceled=0x7f100050;
        public static final int livenesslibrary_livense_bundle_application_id_error=0x7f100051;
        public static final int livenesslibrary_note_main_text=0x7f100052;
        public static final int livenesslibrary_note_noglasses_text=0x7f100053;
        public static final int livenesslibrary_note_nohat_text=0x7f100054;
        public static final int livenesslibrary_note_not_note_next=0x7f100055;
        public static final int livenesslibrary_note_start_detect=0x7f100056;
        public static final int livenesslibrary_note_toodark_text=0x7f100057;
        public static final int livenesslibrary_ok_text=0x7f100058;
        public static final int livenesslibrary_start_test=0x7f100059;
        public static final int mouth=0x7f10006e;
        public static final int multiImg=0x7f100092;
        public static final int nod=0x7f100093;
        public static final int note_01=0x7f100094;
        public static final int note_blink=0x7f100095;
        public static final int note_cancel=0x7f100096;
        public static final int note_done_detect=0x7f100097;
        public static final int note_hold_still=0x7f100098;
        public static final int note_mouth=0x7f100099;
        public static final int note_nod=0x7f10009a;
        public static final int note_yaw=0x7f10009b;
        public static final int restart_preview=0x7f1000f3;
        public static final int singleImg=0x7f1000f5;
        public static final int start_button=0x7f100107;
        public static final int string_aadhar_card=0x7f100109;
        public static final int string_action_liveness=0x7f10010a;
        public static final int string_back_side=0x7f10010b;
        public static final int string_card_hint=0x7f10010c;
        public static final int string_card_result_retake=0x7f10010d;
        public static final int string_card_retake_hint=0x7f10010e;
        public static final int string_face_id=0x7f10010f;
        public static final int string_face_match=0x7f100110;
        public static final int string_faceid_card_hint=0x7f100111;
        public static final int string_facematch_hint=0x7f100112;
        public static final int string_front_side=0x7f100113;
        public static final int string_network_error_connect_host_error=0x7f100114;
        public static final int string_network_error_detection_failed=0x7f100115;
        public static final int string_network_error_download_error=0x7f100116;
        public static final int string_network_error_internal_error=0x7f100117;
        public static final int string_network_error_invalid_argument=0x7f100118;
        public static final int string_network_error_not_found=0x7f100119;
        public static final int string_network_error_rate_limit_exceeded=0x7f10011a;
        public static final int string_network_error_recognization_detection_failed=0x7f10011b;
        public static final int string_network_error_rpc_timeout=0x7f10011c;
        public static final int string_network_error_timeout=0x7f10011d;
        public static final int string_network_error_unauthorized=0x7f10011e;
        public static final int string_network_error_wrong_liveness_data=0x7f10011f;
        public static final int string_pan_card=0x7f100120;
        public static final int time_out_dialog_msg=0x7f100121;
        public static final int time_out_dialog_title=0x7f100122;
        public static final int track_missed_dialog_msg=0x7f100126;
        public static final int track_missed_dialog_title=0x7f100127;
        public static final int yaw=0x7f10014c;
        private string() {}
    }
    public static final class style {
        public static final int AlertDialogStyle=0x7f110003;
        public static final int LivenessActionTheme=0x7f1100f7;
        public static final int LivenessLoadingDialog=0x7f1100f8;
        public static final int Widget_GifView=0x7f1102f9;
        private style() {}
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleTimeView.
           @see #CircleTimeView_circle_color
           @see #CircleTimeView_circle_width
           @see #CircleTimeView_max_time
           @see #CircleTimeView_redus_color
           @see #CircleTimeView_text_color
           @see #CircleTimeView_text_redus
           @see #CircleTimeView_text_size
         */
        public static final int[] CircleTimeView = {
            0x7f0300ca, 0x7f0300cb, 0x7f0302a4, 0x7f03035e,
            0x7f03044c, 0x7f03044d, 0x7f03044e
        };
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#circle_color}
          attribute's value can be found in the {@link #CircleTimeView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#CircleTimeView_circle_color
        */
        public static final int CircleTimeView_circle_color = 0;
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#circle_width}
          attribute's value can be found in the {@link #CircleTimeView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#CircleTimeView_circle_width
        */
        public static final int CircleTimeView_circle_width = 1;
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#max_time}
          attribute's value can be found in the {@link #CircleTimeView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#CircleTimeView_max_time
        */
        public static final int CircleTimeView_max_time = 2;
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#redus_color}
          attribute's value can be found in the {@link #CircleTimeView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#CircleTimeView_redus_color
        */
        public static final int CircleTimeView_redus_color = 3;
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#text_color}
          attribute's value can be found in the {@link #CircleTimeView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#CircleTimeView_text_color
        */
        public static final int CircleTimeView_text_color = 4;
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#text_redus}
          attribute's value can be found in the {@link #CircleTimeView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#CircleTimeView_text_redus
        */
        public static final int CircleTimeView_text_redus = 5;
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#text_size}
          attribute's value can be found in the {@link #CircleTimeView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#CircleTimeView_text_size
        */
        public static final int CircleTimeView_text_size = 6;
        /** Attributes that can be used with a CustomTheme.
           @see #CustomTheme_gifViewStyle
         */
        public static final int[] CustomTheme = {
            0x7f0301c9
        };
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#gifViewStyle}
          attribute's value can be found in the {@link #CustomTheme} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#CustomTheme_gifViewStyle
        */
        public static final int CustomTheme_gifViewStyle = 0;
        /** Attributes that can be used with a DFGifView.
           @see #DFGifView_gif
           @see #DFGifView_paused
         */
        public static final int[] DFGifView = {
            0x7f0301c8, 0x7f030302
        };
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#gif}
          attribute's value can be found in the {@link #DFGifView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#DFGifView_gif
        */
        public static final int DFGifView_gif = 0;
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#paused}
          attribute's value can be found in the {@link #DFGifView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#DFGifView_paused
        */
        public static final int DFGifView_paused = 1;
        /** Attributes that can be used with a DFLivenessOverlayView.
           @see #DFLivenessOverlayView_overlay_circle_radius
           @see #DFLivenessOverlayView_overlay_circle_top
         */
        public static final int[] DFLivenessOverlayView = {
            0x7f0302ed, 0x7f0302ee
        };
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#overlay_circle_radius}
          attribute's value can be found in the {@link #DFLivenessOverlayView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#DFLivenessOverlayView_overlay_circle_radius
        */
        public static final int DFLivenessOverlayView_overlay_circle_radius = 0;
        /**
          <p>This symbol is the offset where the {@link com.melsalio.dflivenesslibrary.R.attr#overlay_circle_top}
          attribute's value can be found in the {@link #DFLivenessOverlayView} array.

@attr ref com.melsalio.dflivenesslibrary.R.styleable#DFLivenessOverlayView_overlay_circle_top
        */
        public static final int DFLivenessOverlayView_overlay_circle_top = 1;
        private styleable() {}
    }
}
