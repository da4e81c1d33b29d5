/*
 * Estimates fluid intake for a sport session. The setters and computeIntake store the person's
 * data, and computeForSportArt pulls two factors for a speed from the sport view. Each compute
 * method turns distance over speed into hours, then derives a total, an interval amount and the
 * minutes between drinks, returned as {total, amount, minutes}. computeForSportArt must run before
 * compute or computeForValue, because sportArtData is null until then. drinkRate stays 0 until
 * computeIntake runs, and speed and distance persist, so each call uses the latest of both.
 */
package com.zalvinia.trinkrechner;

import com.zalvinia.trinkrechner.dragging.DraggableSportArtView;

public class DrinkCalculator {

    private DraggableSportArtView sportArtView;
    private double[] sportArtData;
    private int speed;
    private double distance;

    private String gender;
    private int weight;
    private int age;
    private int height;

    public double computeIntake()
    {
        // Basic energy
        drinkRate = basicIntake(gender, age, weight, height);

        return baseRate(gender, age, weight);
    }

    public double ratio(double denominator, double numerator)
    {
        // The argument order is reversed, so ratio(speed, distance) yields distance / speed.
        return numerator / denominator;
    }

    public double intakeFormula(double aValue, double bValue, int weight, double baseratio, double scale)
    {
        // Example: weight 70, bValue 0.3, aValue 1, baseratio 1703.5, scale 0.5 gives (21 + 1 -
        // 14.2) * 0.5 = 3.9.
        return (weight * bValue + aValue - baseratio / 120.0) * scale;
    }

    private double drinkRate;

    private int minAge = 6;
    private int maxAge = 120;
    private int minWeight = 10;
    private int maxWeight = 250;
    private int youngAgeLimit = 18;
    private int oldWeightLimit = 50;
    private int youngWeightLimit = 100;

    // base rates at the weight limits, used by normalize()
    private double minRate = baseRate("MALE", minAge, minWeight);
    /**
     * Field initializers run in textual order, so the limits above are already set here. minRate
     * takes the young-and-light branch, 720 * e^0.126 / 1000 ≈ 0.817, and maxRate takes the linear
     * branch, 25 * (0.26 + 19/1200) ≈ 6.896.
     */
    private double maxRate = baseRate("MALE", minAge, maxWeight);

    public double baseRate(String gender, int age, int weight)
    {
        double drinkrate = 0;

        // Weight is clamped to 10..250 and age to 6..120.
        if (weight < minWeight) {
            weight = minWeight;
        }

        if (weight > maxWeight) {
            weight = maxWeight;
        }

        if (age < minAge) {
            age = minAge;
        }

        if (age > maxAge) {
            age = maxAge;
        }

        // A second clamp makes 70 the effective maximum age, so every age above 70 gives the same
        // rate.
        if (age > 70) {
            age = 70;
        }

        // Children up to 18 under 100 kg and adults under 50 kg get the exponential curve, which
        // ignores gender. Example: age 10, 40 kg gives 720 * e^0.504 / 1000 ≈ 1.19.
        if ((age <= youngAgeLimit && weight < youngWeightLimit) || (age > youngAgeLimit && weight < oldWeightLimit)) {
            drinkrate = 720 * (Math.exp(0.0126 * weight) / 1000);
        } else {
            // The rate here is linear in weight and falls with age. A gender other than MALE or
            // FEMALE leaves 0. Example: FEMALE, 30 years, 60 kg gives 6 * (0.23 - 5/1200) ≈ 1.355.
            if (gender.equals("MALE")) {
                drinkrate = weight / 10.0
                        * (0.26 - (age - 25.0) / 1200.0) ;
            }
            if (gender.equals("FEMALE")) {
                drinkrate = weight / 10.0
                        * (0.23 - (age - 25.0) / 1200.0) ;
            }
        }

        return drinkrate;
    }

    public double basicIntake(String gender, int age, int weight, int height) {
        // w = weight, h = height, a = age
        double normalBasicDrinkrate = gender.equals("FEMALE") ? 655 + (9.6 * weight) + (1.9 * height) - (4.7 * age) : 0;
        return gender.equals("MALE") ? 66.5 + (13.8 * weight) + (height * 5) - (6.8 * age) : normalBasicDrinkrate;
    }

    public void setSportArtView(DraggableSportArtView sportArtView) {
        this.sportArtView = sportArtView;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public double[] computeForValue(double distance) {
        this.distance = distance;
        // Scale is distance / speed, the time in hours. A speed of 0 gives an infinite scale, or
        // NaN when the distance is also 0.
        double scale = ratio(speed, distance);
        double total = totalIntake(scale);
        double amount = intervalAmount(total, scale);
        return new double[]{total, amount, intervalMinutes(amount, scale)};
    }

    public double[] computeForSportArt(int speed) {
        this.speed = speed;
        // Factor 0 becomes aValue and factor 1 becomes bValue in intakeFormula.
        sportArtData = sportArtView.getFactors(speed);
        double scale = ratio(speed, distance);
        double total = totalIntake(scale);
        double amount = intervalAmount(total, scale);
        return new double[]{total, amount, intervalMinutes(amount, scale)};
    }

    public double totalIntake(double scale) {
        // A quarter is added on top of the formula result.
        return intakeFormula(sportArtData[0], sportArtData[1], weight, drinkRate, scale) * 1.25;
    }

    public double intervalAmount(double total, double scale) {
        double amount = 0;
        // Totals up to 10 × weight give an amount of 0, and above that 5 × weight is subtracted.
        // Example: weight 70, total 1000, scale 0.5 gives amount 650; 650 / 0.5 = 1300 > 900, so
        // 450 is returned.
        if (total > weight * 10) {
            amount = total - 5.0 * weight;
        }
        // capped at 900 per unit of scale
        return amount / scale > 900.0 ? scale * 900.0 : amount;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double[] compute() {
        double scale = ratio(speed, distance);
        double total = totalIntake(scale);
        double amount = intervalAmount(total, scale);
        return new double[]{total, amount, intervalMinutes(amount, scale)};
    }

    // maps a value onto 0..1 between the minimal and maximal base rate
    public double normalize(double value) {
        // minRate maps to 0 and maxRate to 1. Values outside that range land outside 0..1, since
        // nothing clamps them.
        return 0.0 + (1.0 - 0.0) * (value - minRate) / (maxRate - minRate);
    }

    public double intervalMinutes(double amount, double scale) {
        // Example: scale 0.5 and amount 450 give 30 / (3 + 1) = 7.5 minutes. An amount of 0 gives
        // the whole duration, 60 × scale.
        return 60.0 * scale / (amount / 150.0 + 1.0);
    }

    public void setAge(int age) {
        this.age = age;
    }
}
