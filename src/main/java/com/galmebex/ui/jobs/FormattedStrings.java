/*
 * Static helpers that turn job, profile and contact-selection data into display text. List helpers
 * join item names with ", " and return an empty string for a null or empty list. Date helpers wrap
 * epoch milliseconds in a Date and pass it to DateUtils for formatting. Range and count helpers
 * build text such as "2 To 5 years" or "3 Lakhs", and return an empty string when the numbers give
 * nothing to show. No state is kept, so each method can be called on its own.
 */
package com.galmebex.ui.jobs;

import com.galmebex.core.model.City;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.ExpectedSalary;
import com.galmebex.core.model.job.Experience;
import com.galmebex.core.model.job.JobType;
import com.galmebex.core.model.job.Salary;
import com.galmebex.core.util.DateUtils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.logs.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FormattedStrings {


    public static String getFormattedPostedOnDate(long postedOn) {
        Date date = new Date(postedOn);
        return DateUtils.getIndianFormatDate(date);
    }


    /**
     * Adds each skill's name, with ", " after every name but the last, so [Java, SQL] gives "Java,
     * SQL".
     */
    public static String getFormattedSkills(List<Skill> skills) {
        String list = "";
        if (skills != null && skills.size() > 0) {
            for (int i = 0; i < skills.size(); i++) {
                list = list + skills.get(i).getName();
                if (i < skills.size() - 1) {
                    list = list + ", ";
                }
            }
        }
        return list;
    }

    public static String getFormattedEdu(List<Qualifications> qualificationsList) {
        String list = "";
        if (qualificationsList != null && qualificationsList.size() > 0) {
            for (int i = 0; i < qualificationsList.size(); i++) {
                list = list + qualificationsList.get(i).getName();
                if (i < qualificationsList.size() - 1) {
                    list = list + ", ";
                }
            }
        }
        return list;
    }

    /**
     * Takes a mixed list. Skill items are read as Skill and every other item is cast to
     * Qualifications, so the list must hold only those two types.
     */
    public static String getFormattedString(List<Object> serachList) {
        String list = "";
        if (serachList != null && serachList.size() > 0) {
            for (int i = 0; i < serachList.size(); i++) {
                if (serachList.get(i) instanceof Skill) {
                    list = list + ((Skill) serachList.get(i)).getName();
                } else {
                    list = list + ((Qualifications) serachList.get(i)).getName();
                }
                if (i < serachList.size() - 1) {
                    list = list + ", ";
                }
            }
        }
        return list;
    }


    public static String getFormattedLocations(List<City> locations) {
        String list = "";
        if (locations != null && locations.size() > 0) {
            for (int i = 0; i < locations.size(); i++) {
                list = list + locations.get(i).getName();
                if (i < locations.size() - 1) {
                    list = list + ", ";
                }
            }
        }
        return list;
    }

    public static String getFormattedProfileOnDate(long postedOn) {
        Date date = new Date(postedOn);
        return DateUtils.getLongDateUpperCase(date);
    }

    public static String getFormattedPostedOnDateLong(long postedOn) {
        Date date = new Date(postedOn);
        return DateUtils.getLongDate(date);
    }
    /**
     * Gives the same output as getFormattedPostedOnDateLong, since both use DateUtils.getLongDate.
     */
    public static String getFormattedStatusChanedOn(long postedOn) {
        Date date = new Date(postedOn);
        return DateUtils.getLongDate(date);
    }


    /**
     * Adds a label for each true flag in the fixed order Freelance, Full time, Internship, Part
     * time. A job that is both full time and part time gives "Full time, Part time". A null
     * jobType, or no flag set, gives an empty string.
     */
    public static String getFormattedJobType(JobType jobType) {
        String jobTypeString = "";
        if (jobType != null) {
            List<String> types = new ArrayList<>();
            if (jobType.getFreelance()) {
                types.add("Freelance");
            }
            if (jobType.getFullTime()) {
                types.add("Full time");
            }

            if (jobType.getInternship()) {
                types.add("Internship");
            }

            if (jobType.getPartTime()) {
                types.add("Part time");
            }
            jobTypeString = getStringSeparatedByComma(types);
        }
        return jobTypeString;
    }

    public static String getStringSeparatedByComma(List<String> list) {
        String comma = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                comma = comma + list.get(i);
                if (i < list.size() - 1) {
                    comma = comma + ", ";
                }
            }
        }
        return comma;
    }

    /**
     * getRange decides the text, and " years" is added only when that text is non-empty. For
     * example, min 2 and max 5 give "2 To 5 years", while min 0 and max 0 give "".
     */
    public static String getExperienceRange(Experience experience) {
        String expRange = "";
        if (experience != null) {
            expRange = getRange(experience.getMin(), experience.getMax());
            if (!expRange.isEmpty()) {
                expRange = expRange + " years";
            }
        }
        return expRange;
    }

    /**
     * Uses getRangeFLoat, so both bounds must be non-zero. For example, min 2.5 and max 5.0 give
     * "2.5 To 5.0 Lakhs", while min 0 and max 5.0 give an empty string.
     */
    public static String getSalaryRange(Salary salary) {
        String salaryRange = "";

        if (salary != null) {
            Logger.v("FormatttedString", "Alex salaryRange min[" + salary.getMin() + "]max[" + salary.getMax() + "]");
            salaryRange = getRangeFLoat(salary.getMin(), salary.getMax());
            Logger.v("FormatttedString", "Alex salaryRange[" + salaryRange + "]");
            if (!salaryRange.isEmpty()) {
                salaryRange = salaryRange + " Lakhs";
            }
            Logger.v("FormatttedString", "Alex salaryRange[" + salaryRange + "]");
        }
        return salaryRange;
    }

    /**
     * Returns text only when neither bound is zero and at least one is positive, and a negative
     * bound is left out. Floats print with a decimal point, so (3, 6) gives "3.0 To 6.0" and (-1,
     * 6) gives "6.0".
     */
    public static String getRangeFLoat(float min, float max) {
        String range = "";

        if ((min != 0 && max != 0) && (min > 0 || max > 0)) {
            if (min > 0) {
                range = range + min;
            }
            if (max > 0) {
                if (range.isEmpty()) {
                    range = range + max;
                } else {
                    range = range + " To " + max;
                }
            }
            Logger.v("FormattedString", "Alex range [" + range + "]");
        }
        return range;
    }

    /**
     * Unlike getRangeFLoat, a zero bound is allowed here. Both bounds must be non-null and at
     * least one must be positive; a bound of zero or less is skipped. (2, 5) gives "2 To 5", (0,
     * 5) gives "5", (3, 0) gives "3", and (0, 0) gives "".
     */
    public static String getRange(Integer min, Integer max) {
        String range = "";

        if (min != null && max != null && (min > 0 || max > 0)) {
            if (min > 0) {
                range = range + min;
            }
            if (max > 0) {
                if (range.isEmpty()) {
                    range = range + max;
                } else {
                    range = range + " To " + max;
                }
            }

        }
        return range;
    }


    /**
     * 1 gives "1 year" and 3 gives "3 years". Null, zero or a negative value gives an empty
     * string.
     */
    public static String getFormattedYearExperience(Integer experience) {
        String yearExp = "";
        if (experience != null && experience > 0) {
            if (experience == 1) {
                yearExp = experience + " year";
            } else if (experience > 1) {
                yearExp = experience + " years";
            }
        }
        return yearExp;
    }

    public static String getFormattedMonthsExperience(Integer experience) {
        String yearExp = "";
        if (experience != null && experience > 0) {
            if (experience == 1) {
                yearExp = experience + " month";
            } else if (experience > 1) {
                yearExp = experience + " months";
            }
        }
        return yearExp;
    }

    /**
     * An amount of exactly 1 takes the singular "Lakh", and anything above 1 takes "Lakhs". Null,
     * zero, a negative amount or any positive amount below 1 gives an empty string.
     */
    public static String getFormattedSalary(ExpectedSalary salary) {
        String yearExp = "";
        if (salary != null && salary.getAmount() != 0 && !(salary.getAmount() < 0)) {
            if (salary.getAmount() == 1) {
                yearExp = salary.getAmount() + " Lakh";
            } else if (salary.getAmount() > 1) {
                yearExp = salary.getAmount() + " Lakhs";
            }
        }
        return yearExp;
    }

    /**
     * Null comes back as null. offer_made and CANT_HELP are matched, ignoring case, to fixed
     * labels. Any other status is title-cased, so "in review" gives "Status: In Review".
     * Underscores do not split words, so "on_hold" gives "Status: On_hold".
     */
    public static String getFormattedStatus(String status) {
        if (status != null) {
            if (status.equalsIgnoreCase("offer_made")) {
                status = "Status: Offer Made";
            } else if (status.equalsIgnoreCase("CANT_HELP")) {
                status = "Status: Cant Help";
            } else {
                status = "Status: " + toTitleCase(status);
            }
        }
        return status;
    }

    /**
     * Lowercases the whole string, then capitalises its first character and the first character
     * after each space character, so "hELLO wORLD" becomes "Hello World". str must not be null.
     */
    public static String toTitleCase(String str) {

        StringBuilder titleCase = new StringBuilder();
        boolean title = true;

        for (char c : str.toLowerCase().toCharArray()) {
            if (Character.isSpaceChar(c)) {
                title = true;
            } else if (title) {
                c = Character.toTitleCase(c);
                title = false;
            }
            titleCase.append(c);
        }
        return titleCase.toString();
    }

    /**
     * Replaces the title only for a positive count. 3 gives "3 Contacts  Selected", 1 gives "1
     * Contact  Selected", and 0 or below returns the title unchanged.
     */
    public static String getFormattedTitleForSelection(int selected_items, String title) {
        if (selected_items > 1) {
            title = selected_items + " Contacts  Selected";
        } else if (selected_items == 1) {
            title = selected_items + " Contact  Selected";
        }
        return title;
    }

    /**
     * Trims the designation but not the company, and adds " @ " only when Validator accepts both.
     * ("Engineer ", "Co") gives "Engineer @ Co", and either value alone is returned by itself.
     */
    public static String getFormattedDesignation(String designation, String company) {
        String desig = "";
        if (Validator.isValidString(designation)) {
            desig = desig + designation.trim();
        }
        if (Validator.isValidString(company)) {
            if (desig.length() > 0) {
                desig = desig + " @ ";
            }
            desig = desig + company;
        }
        return desig;

    }
}
