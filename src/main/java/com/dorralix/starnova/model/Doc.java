/*
 * Holds one flat record of strings plus a single float score, and carries it between Android
 * components by implementing Parcelable. Every value is a public field that can be read or
 * assigned directly or through its getter and setter, and none of the accessors validate, convert
 * or derive anything. Packing runs through writeToParcel, which writes 79 strings and one float in
 * a fixed sequence. Unpacking runs through CREATOR, which hands the Parcel to the Parcel
 * constructor, and that constructor reads the same 80 values back in the same sequence. Because
 * Parcel stores values by position with no names, both lists must always change together.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One instance carries the values for a single record, and many fields are null when their source
 * had no value. Public fields and accessors reach the same storage, so a direct assignment is seen
 * by the getter and the other way round.
 */
public class Doc implements Parcelable {

    /**
     * The fields are declared in one order but parcelled in another. The parcel order is the one
     * in writeToParcel and the Parcel constructor, and it starts with dc_email here.
     */
    public String dc_email;
    public String dc_public_no;
    public String dc_name;
    public String dc_mobile;
    public String dc_description;
    /**
     * The locality, city and state values each come as a name, a separate _as variant and an id,
     * all kept as independent strings. Nothing here keeps them in agreement: changing city_name
     * leaves city_name_as and fk_city_id as they were.
     */
    public String locality_name;
    public String locality_id;
    public String locality_name_as;
    public String city_name_as;
    public String city_name;
    public String dc_id;
    public String dc_contact_person;
    public String updated_timestamp;
    public String state_name_as;
    public String state_name;
    public String dc_store_time;
    public String dc_address;
    /**
     * _version_ is held as text like the other fields. It is the 18th value in the parcel, the
     * last string before the float score.
     */
    public String _version_;
    /**
     * score is the only primitive field, so it is never null and defaults to 0.0f in an instance
     * built by the no-arg constructor. It travels as a float in slot 19 of the parcel, between
     * _version_ and diagnosys_category.
     */
    public float score;
    public String diagnosys_category;
    public String diagnosys_id;
    public String diagnosys_usage;
    public String diagnosys_faq;
    public String fk_state_id;
    public String fk_diagnosys_id;
    public String diagnosys_results;
    public String diagnosys_dc_discount;
    /**
     * diagnosys_range_min and diagnosys_range_max are strings, so any numeric use needs parsing by
     * the caller. Comparing them as text would order "10" before "9", because the characters are
     * compared one by one.
     */
    public String diagnosys_range_min;
    public String state_id;
    public String diagnosys_description;
    public String unit;
    public String sample_volume;
    public String diagnosys_clinical_significance;
    public String diagnosys_unit;
    public String diagnosys_name;
    /**
     * Prices, discounts and amounts are plain strings with no numeric type or currency handling. A
     * caller adding diagnosys_dc_mapping_price values must parse each one, and a null from an
     * unset field must be handled before parsing.
     */
    public String diagnosys_dc_mapping_price;
    public String fk_city_id;
    public String diagnosys_specimen_collection;
    public String temperature;
    public String diagnosys_why;
    public String fk_dc_id;
    public String report_availability;
    public String diagnosys_parent_id;
    public String diagnosys_qty;
    public String diagnosys_category_id;
    public String diagnosys_precaution;
    public String diagnosys_methodology;
    public String diagnosys_temperature;
    public String diagnosys_range_max;
    public String diagnosys_dc_mapping_id;
    public String loc_description;
    public String methodology;
    public String diagnosys_pretest_information;
    /**
     * Coordinates are kept as text in lat, lag, dc_geo_lat and dc_geo_long, and nothing here
     * parses or range-checks them. A caller computing with them gets whatever string was stored,
     * including null.
     */
    public String lat;
    public String lag;
    public String dc_geo_lat;
    public String dc_geo_long;
    public String dc_img_url;
    public String fk_adm_id;
    /**
     * discount, advance, paid, due_amt, order_price and total_order_value are set independently.
     * This class computes none of them from the others, so setting paid does not change due_amt.
     */
    public String discount;
    public String advance;
    public String result;
    public String doctor_clinic_name;
    public String doctor_reference;
    public String billing_type;
    public String total_order_value;
    public String doctor_clinic_address;
    public String order_timestamp;
    public String order_price;
    public String fk_order_id;
    public String due_amt;
    public String order_detail_id;
    public String order_confirmation;
    public String paid;
    /**
     * distance is declared before order_id, but it is parcelled after fk_user_id, near the end of
     * both parcel lists.
     */
    public String distance;
    public String order_id;
    public String fk_user_id;
    /**
     * diagnosys_url, dc_url and dc_img_logo are declared in this order but parcelled in reverse:
     * dc_img_logo, then dc_url, then diagnosys_url.
     */
    public String diagnosys_url;
    public String dc_url;
    public String dc_img_logo;


    /**
     * Rebuilds an instance from a Parcel by reading every value in exactly the order writeToParcel
     * wrote it. Since 79 of the 80 values are strings, swapping two reads throws nothing and
     * silently puts each value in the other's field. Adding a write without a matching read shifts
     * every later value, and if the shift crosses score, readFloat reads bytes that were written
     * as a string.
     */
    public Doc(Parcel in) {
        this.dc_email = in.readString();
        this.dc_public_no = in.readString();
        this.dc_name = in.readString();
        this.dc_mobile = in.readString();
        this.dc_description = in.readString();
        this.locality_name = in.readString();
        this.locality_id = in.readString();
        this.locality_name_as = in.readString();
        this.city_name_as = in.readString();
        this.city_name = in.readString();
        this.dc_id = in.readString();
        this.dc_contact_person = in.readString();
        this.updated_timestamp = in.readString();
        this.state_name_as = in.readString();
        this.state_name = in.readString();
        this.dc_store_time = in.readString();
        this.dc_address = in.readString();
        this._version_ = in.readString();
        // Reached only after the 18 preceding readString calls. For a score of 4.5f written in
        // slot 19, this read returns 4.5f only if exactly those 18 strings were read first.
        this.score = in.readFloat();
        this.diagnosys_category = in.readString();
        this.diagnosys_id = in.readString();
        this.diagnosys_usage = in.readString();
        this.diagnosys_faq = in.readString();
        this.fk_state_id = in.readString();
        this.fk_diagnosys_id = in.readString();
        this.diagnosys_results = in.readString();
        this.diagnosys_dc_discount = in.readString();
        this.diagnosys_range_min = in.readString();
        this.state_id = in.readString();
        this.diagnosys_description = in.readString();
        this.unit = in.readString();
        this.sample_volume = in.readString();
        this.diagnosys_clinical_significance = in.readString();
        this.diagnosys_unit = in.readString();
        this.diagnosys_name = in.readString();
        this.diagnosys_dc_mapping_price = in.readString();
        this.fk_city_id = in.readString();
        this.diagnosys_specimen_collection = in.readString();
        this.temperature = in.readString();
        this.diagnosys_why = in.readString();
        this.fk_dc_id = in.readString();
        this.report_availability = in.readString();
        this.diagnosys_parent_id = in.readString();
        this.diagnosys_qty = in.readString();
        this.diagnosys_category_id = in.readString();
        this.diagnosys_precaution = in.readString();
        this.diagnosys_methodology = in.readString();
        this.diagnosys_temperature = in.readString();
        this.diagnosys_range_max = in.readString();
        this.diagnosys_dc_mapping_id = in.readString();
        this.loc_description = in.readString();
        this.methodology = in.readString();
        this.diagnosys_pretest_information = in.readString();
        this.lat = in.readString();
        this.lag = in.readString();
        this.dc_geo_lat = in.readString();
        this.dc_geo_long = in.readString();
        this.dc_img_url = in.readString();
        this.fk_adm_id = in.readString();
        this.discount = in.readString();
        this.advance = in.readString();
        this.result = in.readString();
        this.doctor_clinic_name = in.readString();
        this.doctor_reference = in.readString();
        this.billing_type = in.readString();
        this.total_order_value = in.readString();
        this.doctor_clinic_address = in.readString();
        this.order_timestamp = in.readString();
        this.order_price = in.readString();
        this.fk_order_id = in.readString();
        this.due_amt = in.readString();
        this.order_detail_id = in.readString();
        this.order_confirmation = in.readString();
        this.paid = in.readString();
        // The tail follows the write order, not the declaration order: paid, order_id, fk_user_id,
        // distance, dc_img_logo, dc_url, diagnosys_url. Reordering these lines to match the field
        // list without also changing writeToParcel would move values into the wrong fields.
        this.order_id = in.readString();
        this.fk_user_id = in.readString();
        this.distance = in.readString();
        this.dc_img_logo = in.readString();
        this.dc_url = in.readString();
        this.diagnosys_url = in.readString();
    }

    /**
     * Leaves every string null and score at 0.0f. Values are filled in afterward through the
     * setters or by assigning the public fields.
     */
    public Doc() {

    }
    /**
     * Each getter returns the field as stored, null included, and each setter stores the reference
     * it receives without checks. The two pairs shown here behave the same way as every other
     * accessor in the class.
     */
    public String getPaid() {
        return paid;
    }

    public void setDiagnosys_dc_mapping_price(String diagnosys_dc_mapping_price) {
        this.diagnosys_dc_mapping_price = diagnosys_dc_mapping_price;
    }

    /**
     * Only paid changes here. Related amounts such as due_amt or advance keep their values until
     * set separately.
     */
    public void setPaid(String paid) {

        this.paid = paid;
    }

    public String getReport_availability() {
        return report_availability;
    }

    public String getDiagnosys_dc_discount() {
        return diagnosys_dc_discount;
    }

    public String getDoctor_clinic_address() {
        return doctor_clinic_address;
    }

    public void setReport_availability(String report_availability) {
        this.report_availability = report_availability;
    }

    public void setDoctor_clinic_address(String doctor_clinic_address) {
        this.doctor_clinic_address = doctor_clinic_address;
    }

    public void setDiagnosys_dc_discount(String diagnosys_dc_discount) {
        this.diagnosys_dc_discount = diagnosys_dc_discount;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getDoctor_reference() {
        return doctor_reference;
    }

    public String getDiagnosys_range_min() {
        return diagnosys_range_min;
    }

    public void setDoctor_reference(String doctor_reference) {
        this.doctor_reference = doctor_reference;
    }

    public void setDiagnosys_range_min(String diagnosys_range_min) {
        this.diagnosys_range_min = diagnosys_range_min;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
    public String getState_id() {
        return state_id;
    }

    public String getDiagnosys_results() {
        return diagnosys_results;
    }

    public String getLoc_description() {
        return loc_description;
    }
    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setDiagnosys_results(String diagnosys_results) {
        this.diagnosys_results = diagnosys_results;
    }

    public void setLoc_description(String loc_description) {
        this.loc_description = loc_description;
    }



    public String getDiagnosys_description() {
        return diagnosys_description;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The leading and trailing underscores of _version_ carry into the accessor names get_version_
     * and set_version_, so callers must use those exact names.
     */
    public String get_version_() {
        return _version_;
    }
    public void setDiagnosys_description(String diagnosys_description) {
        this.diagnosys_description = diagnosys_description;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void set_version_(String _version_) {
        this._version_ = _version_;
    }

    public String getDiagnosys_specimen_collection() {
        return diagnosys_specimen_collection;
    }

    public String getDc_email() {
        return dc_email;
    }
    public void setDiagnosys_specimen_collection(String diagnosys_specimen_collection) {
        this.diagnosys_specimen_collection = diagnosys_specimen_collection;
    }

    public void setDc_email(String dc_email) {
        this.dc_email = dc_email;
    }

    public String getOrder_timestamp() {
        return order_timestamp;
    }
    public String getSample_volume() {
        return sample_volume;
    }

    public String getDiagnosys_id() {
        return diagnosys_id;
    }

    public String getOrder_detail_id() {
        return order_detail_id;
    }

    public void setOrder_timestamp(String order_timestamp) {
        this.order_timestamp = order_timestamp;
    }
    public void setSample_volume(String sample_volume) {
        this.sample_volume = sample_volume;
    }

    public void setDiagnosys_id(String diagnosys_id) {
        this.diagnosys_id = diagnosys_id;
    }

    public void setOrder_detail_id(String order_detail_id) {
        this.order_detail_id = order_detail_id;
    }

    public String getOrder_confirmation() {
        return order_confirmation;
    }

    public String getState_name() {
        return state_name;
    }

    public void setOrder_confirmation(String order_confirmation) {
        this.order_confirmation = order_confirmation;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getCity_name_as() {
        return city_name_as;
    }

    public void setCity_name_as(String city_name_as) {
        this.city_name_as = city_name_as;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getFk_user_id() {
        return fk_user_id;
    }

    public String getCity_name() {
        return city_name;
    }

    /**
     * Returns the primitive float, so an instance that never had a score reports 0.0f rather than
     * null.
     */
    public float getScore() {
        return score;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setFk_user_id(String fk_user_id) {
        this.fk_user_id = fk_user_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * This assignment has no range check, so negative and NaN values are stored as given and
     * parcelled unchanged by writeFloat.
     */
    public void setScore(float score) {
        this.score = score;
    }

    public String getDc_public_no() {
        return dc_public_no;
    }

    public String getState_name_as() {
        return state_name_as;
    }

    public String getDc_mobile() {
        return dc_mobile;
    }

    public void setDc_public_no(String dc_public_no) {
        this.dc_public_no = dc_public_no;
    }

    public void setState_name_as(String state_name_as) {
        this.state_name_as = state_name_as;
    }

    public void setDc_mobile(String dc_mobile) {
        this.dc_mobile = dc_mobile;
    }

    public String getDiagnosys_methodology() {
        return diagnosys_methodology;
    }

    public String getLocality_name() {
        return locality_name;
    }

    public String getDc_description() {
        return dc_description;
    }

    public void setDiagnosys_methodology(String diagnosys_methodology) {
        this.diagnosys_methodology = diagnosys_methodology;
    }

    public void setLocality_name(String locality_name) {
        this.locality_name = locality_name;
    }

    public void setDc_description(String dc_description) {
        this.dc_description = dc_description;
    }

    public String getDiagnosys_category() {
        return diagnosys_category;
    }

    public String getLocality_id() {
        return locality_id;
    }

    public String getDiagnosys_parent_id() {
        return diagnosys_parent_id;
    }

    public void setDiagnosys_category(String diagnosys_category) {
        this.diagnosys_category = diagnosys_category;
    }

    public void setLocality_id(String locality_id) {
        this.locality_id = locality_id;
    }

    public void setDiagnosys_parent_id(String diagnosys_parent_id) {
        this.diagnosys_parent_id = diagnosys_parent_id;
    }

    public String getDistance() {
        return distance;
    }

    public String getLocality_name_as() {
        return locality_name_as;
    }

    public String getDc_name() {
        return dc_name;
    }

    public void setLocality_name_as(String locality_name_as) {
        this.locality_name_as = locality_name_as;
    }

    public void setDc_name(String dc_name) {
        this.dc_name = dc_name;
    }

    public String getDc_id() {
        return dc_id;
    }

    /**
     * java.lang.String is the same type as the String used by the other accessors; only the
     * spelling differs.
     */
    public java.lang.String getDiagnosys_qty() {
        return diagnosys_qty;
    }

    public String getDc_contact_person() {
        return dc_contact_person;
    }

    public void setDc_id(String dc_id) {
        this.dc_id = dc_id;
    }

    public void setDiagnosys_qty(String diagnosys_qty) {
        this.diagnosys_qty = diagnosys_qty;
    }

    public void setDc_contact_person(String dc_contact_person) {
        this.dc_contact_person = dc_contact_person;
    }

    public String getUpdated_timestamp() {
        return updated_timestamp;
    }

    public String getDiagnosys_category_id() {
        return diagnosys_category_id;
    }

    public String getDiagnosys_dc_mapping_price() {
        return diagnosys_dc_mapping_price;
    }

    public void setUpdated_timestamp(String updated_timestamp) {
        this.updated_timestamp = updated_timestamp;
    }

    public void setDiagnosys_category_id(String diagnosys_category_id) {
        this.diagnosys_category_id = diagnosys_category_id;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getDiagnosys_precaution() {
        return diagnosys_precaution;
    }

    public String getDiagnosys_range_max() {
        return diagnosys_range_max;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setDiagnosys_precaution(String diagnosys_precaution) {
        this.diagnosys_precaution = diagnosys_precaution;
    }

    public void setDiagnosys_range_max(String diagnosys_range_max) {
        this.diagnosys_range_max = diagnosys_range_max;
    }

    public String getFk_order_id() {
        return fk_order_id;
    }

    public String getDiagnosys_temperature() {
        return diagnosys_temperature;
    }

    public String getDiagnosys_dc_mapping_id() {
        return diagnosys_dc_mapping_id;
    }

    public void setFk_order_id(String fk_order_id) {
        this.fk_order_id = fk_order_id;
    }

    public void setDiagnosys_temperature(String diagnosys_temperature) {
        this.diagnosys_temperature = diagnosys_temperature;
    }

    public void setDiagnosys_dc_mapping_id(String diagnosys_dc_mapping_id) {
        this.diagnosys_dc_mapping_id = diagnosys_dc_mapping_id;
    }
    public String getDue_amt() {
        return due_amt;
    }

    public String getFk_city_id() {
        return fk_city_id;
    }

    public String getDc_address() {
        return dc_address;
    }

    public void setDue_amt(String due_amt) {
        this.due_amt = due_amt;
    }

    public void setFk_city_id(String fk_city_id) {
        this.fk_city_id = fk_city_id;
    }

    public void setDc_address(String dc_address) {
        this.dc_address = dc_address;
    }

    public String getDc_store_time() {
        return dc_store_time;
    }

    public String getFk_state_id() {
        return fk_state_id;
    }

    public String getFk_diagnosys_id() {
        return fk_diagnosys_id;
    }

    public void setDc_store_time(String dc_store_time) {
        this.dc_store_time = dc_store_time;
    }
    public void setFk_state_id(String fk_state_id) {
        this.fk_state_id = fk_state_id;
    }

    public void setFk_diagnosys_id(String fk_diagnosys_id) {
        this.fk_diagnosys_id = fk_diagnosys_id;
    }
    public String getAdvance() {
        return advance;
    }

    public String getDiagnosys_why() {
        return diagnosys_why;
    }

    public String getMethodology() {
        return methodology;
    }

    public String getDiagnosys_usage() {
        return diagnosys_usage;
    }
    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public void setDiagnosys_why(String diagnosys_why) {
        this.diagnosys_why = diagnosys_why;
    }

    public void setMethodology(String methodology) {
        this.methodology = methodology;
    }

    public void setDiagnosys_usage(String diagnosys_usage) {
        this.diagnosys_usage = diagnosys_usage;
    }

    public String getDiagnosys_name() {
        return diagnosys_name;
    }

    public String getDiagnosys_pretest_information() {
        return diagnosys_pretest_information;
    }

    public String getResult() {
        return result;
    }

    public void setDiagnosys_name(String diagnosys_name) {
        this.diagnosys_name = diagnosys_name;
    }

    public void setDiagnosys_pretest_information(String diagnosys_pretest_information) {
        this.diagnosys_pretest_information = diagnosys_pretest_information;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public String getFk_dc_id() {
        return fk_dc_id;
    }

    public String getDc_geo_lat() {
        return dc_geo_lat;
    }

    public String getDc_geo_long() {
        return dc_geo_long;
    }

    public void setFk_dc_id(String fk_dc_id) {
        this.fk_dc_id = fk_dc_id;
    }

    public void setDc_geo_lat(String dc_geo_lat) {
        this.dc_geo_lat = dc_geo_lat;
    }

    public void setDc_geo_long(String dc_geo_long) {
        this.dc_geo_long = dc_geo_long;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFk_adm_id() {
        return fk_adm_id;
    }

    public String getDoctor_clinic_name() {
        return doctor_clinic_name;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFk_adm_id(String fk_adm_id) {
        this.fk_adm_id = fk_adm_id;
    }

    public void setDoctor_clinic_name(String doctor_clinic_name) {
        this.doctor_clinic_name = doctor_clinic_name;
    }

    public String getTotal_order_value() {
        return total_order_value;
    }

    public void setTotal_order_value(String total_order_value) {
        this.total_order_value = total_order_value;
    }

    public String getBilling_type() {
        return billing_type;
    }

    public void setBilling_type(String billing_type) {
        this.billing_type = billing_type;
    }

    public String getDc_url() {
        return dc_url;
    }

    public void setDc_url(String dc_url) {
        this.dc_url = dc_url;
    }

    public String getDc_img_logo() {
        return dc_img_logo;
    }

    public void setDc_img_logo(String dc_img_logo) {
        this.dc_img_logo = dc_img_logo;
    }

    /**
     * distance is stored as text like every other field, so any sorting by distance done elsewhere
     * has to parse it.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which fits since only
     * strings and one float are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * dc_img_url is a separate field from dc_img_logo and dc_url, and each is parcelled at its own
     * position.
     */
    public String getDc_img_url() {
        return dc_img_url;
    }

    public String getDiagnosys_faq() {
        return diagnosys_faq;
    }

    public String getLat() {
        return lat;
    }

    public String getDiagnosys_unit() {
        return diagnosys_unit;
    }

    public String getDiagnosys_clinical_significance() {
        return diagnosys_clinical_significance;
    }

    public String getLag() {
        return lag;
    }
    public void setDc_img_url(String dc_img_url) {
        this.dc_img_url = dc_img_url;
    }

    public void setDiagnosys_faq(String diagnosys_faq) {
        this.diagnosys_faq = diagnosys_faq;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setDiagnosys_unit(String diagnosys_unit) {
        this.diagnosys_unit = diagnosys_unit;
    }

    public void setDiagnosys_clinical_significance(String diagnosys_clinical_significance) {
        this.diagnosys_clinical_significance = diagnosys_clinical_significance;
    }

    public void setLag(String lag) {
        this.lag = lag;
    }

    public String getDiagnosys_url() {
        return diagnosys_url;
    }

    public void setDiagnosys_url(String diagnosys_url) {
        this.diagnosys_url = diagnosys_url;
    }

    /**
     * Writes all 80 values in the fixed sequence that the Parcel constructor reads, and ignores
     * flags. Parcel.writeString accepts null and readString returns it as null, so unset fields
     * survive the round trip as null rather than as an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dc_email);
        dest.writeString(this.dc_public_no);
        dest.writeString(this.dc_name);
        dest.writeString(this.dc_mobile);
        dest.writeString(this.dc_description);
        dest.writeString(this.locality_name);
        dest.writeString(this.locality_id);
        dest.writeString(this.locality_name_as);
        dest.writeString(this.city_name_as);
        dest.writeString(this.city_name);
        dest.writeString(this.dc_id);
        dest.writeString(this.dc_contact_person);
        dest.writeString(this.updated_timestamp);
        dest.writeString(this.state_name_as);
        dest.writeString(this.state_name);
        dest.writeString(this.dc_store_time);
        dest.writeString(this.dc_address);
        dest.writeString(this._version_);
        // The single float write, in slot 19. Changing score to another type means changing this
        // line and the readFloat in the constructor together.
        dest.writeFloat(this.score);
        dest.writeString(this.diagnosys_category);
        dest.writeString(this.diagnosys_id);
        dest.writeString(this.diagnosys_usage);
        dest.writeString(this.diagnosys_faq);
        dest.writeString(this.fk_state_id);
        dest.writeString(this.fk_diagnosys_id);
        dest.writeString(this.diagnosys_results);
        dest.writeString(this.diagnosys_dc_discount);
        dest.writeString(this.diagnosys_range_min);
        dest.writeString(this.state_id);
        dest.writeString(this.diagnosys_description);
        dest.writeString(this.unit);
        dest.writeString(this.sample_volume);
        dest.writeString(this.diagnosys_clinical_significance);
        dest.writeString(this.diagnosys_unit);
        dest.writeString(this.diagnosys_name);
        dest.writeString(this.diagnosys_dc_mapping_price);
        dest.writeString(this.fk_city_id);
        dest.writeString(this.diagnosys_specimen_collection);
        dest.writeString(this.temperature);
        dest.writeString(this.diagnosys_why);
        dest.writeString(this.fk_dc_id);
        dest.writeString(this.report_availability);
        dest.writeString(this.diagnosys_parent_id);
        dest.writeString(this.diagnosys_qty);
        dest.writeString(this.diagnosys_category_id);
        dest.writeString(this.diagnosys_precaution);
        dest.writeString(this.diagnosys_methodology);
        dest.writeString(this.diagnosys_temperature);
        dest.writeString(this.diagnosys_range_max);
        dest.writeString(this.diagnosys_dc_mapping_id);
        dest.writeString(this.loc_description);
        dest.writeString(this.methodology);
        dest.writeString(this.diagnosys_pretest_information);
        dest.writeString(this.lat);
        dest.writeString(this.lag);
        dest.writeString(this.dc_geo_lat);
        dest.writeString(this.dc_geo_long);
        dest.writeString(this.dc_img_url);
        dest.writeString(this.fk_adm_id);
        dest.writeString(this.discount);
        dest.writeString(this.advance);
        dest.writeString(this.result);
        dest.writeString(this.doctor_clinic_name);
        dest.writeString(this.doctor_reference);
        dest.writeString(this.billing_type);
        dest.writeString(this.total_order_value);
        dest.writeString(this.doctor_clinic_address);
        dest.writeString(this.order_timestamp);
        dest.writeString(this.order_price);
        dest.writeString(this.fk_order_id);
        dest.writeString(this.due_amt);
        dest.writeString(this.order_detail_id);
        dest.writeString(this.order_confirmation);
        // From here on the order differs from the field declarations, so any new value is best
        // appended after diagnosys_url, in both lists at once.
        dest.writeString(this.paid);
        dest.writeString(this.order_id);
        dest.writeString(this.fk_user_id);
        dest.writeString(this.distance);
        dest.writeString(this.dc_img_logo);
        dest.writeString(this.dc_url);
        dest.writeString(this.diagnosys_url);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so its
     * name and modifiers cannot change without breaking unparcelling.
     */
    public static final Creator<Doc> CREATOR = new Creator<Doc>() {
        @Override
        public Doc createFromParcel(Parcel in) {
            return new Doc(in);
        }

        @Override
        public Doc[] newArray(int size) {
            return new Doc[size];
        }
    };
}
