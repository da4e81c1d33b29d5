/*
 * Pins DrinkCalculator's formulas with hand-computed numbers: the daily base rate by gender, age
 * and weight, the clamping of age and weight, the basic intake from height, the sport formula, and
 * the interval amount and minutes.
 */
package com.zalvinia.trinkrechner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DrinkCalculatorTest {

    DrinkCalculator calculator = new DrinkCalculator();

    @Test
    public void theDailyRateFollowsGenderAgeAndWeight() {
        // The rate is weight / 10 times a gender base (0.26 male, 0.23 female) plus (25 - age) /
        // 1200. For 80 kg at 25 that gives 8 * 0.26 = 2.08.
        assertEquals(8 * (0.26 - 0 / 1200.0), calculator.baseRate("MALE", 25, 80), 1e-9);
        assertEquals(7 * (0.23 - 5 / 1200.0), calculator.baseRate("FEMALE", 30, 70), 1e-9);
        // A gender other than MALE or FEMALE yields 0 and not an error.
        assertEquals(0, calculator.baseRate("OTHER", 30, 70), 1e-9);
        // Light adults and young people under 100 kg follow the exponential curve.
        assertEquals(0.72 * Math.exp(0.0126 * 40), calculator.baseRate("MALE", 40, 40), 1e-9);
        // 40 kg at 40 and 60 kg at 18 both take 0.72 * e^(0.0126 * weight), while 100 kg at 18 is
        // back on the linear rule.
        assertEquals(0.72 * Math.exp(0.0126 * 60), calculator.baseRate("FEMALE", 18, 60), 1e-9);
        assertEquals(10 * (0.26 + 7 / 1200.0), calculator.baseRate("MALE", 18, 100), 1e-9);
    }

    @Test
    public void ageAndWeightAreClampedBeforeTheRate() {
        // Ages above 70 give the rate at 70 and ages below 6 the rate at 6; weights under 10 kg
        // and over 250 kg likewise take the rate at those weights.
        assertEquals(calculator.baseRate("MALE", 70, 80), calculator.baseRate("MALE", 130, 80), 1e-9);
        assertEquals(calculator.baseRate("MALE", 6, 80), calculator.baseRate("MALE", 2, 80), 1e-9);
        assertEquals(calculator.baseRate("MALE", 30, 10), calculator.baseRate("MALE", 30, 3), 1e-9);
        assertEquals(calculator.baseRate("MALE", 30, 250), calculator.baseRate("MALE", 30, 400), 1e-9);
    }

    @Test
    public void theBasicIntakeUsesHeightAndFeedsTheSportTotal() {
        calculator.setGender("FEMALE");
        calculator.setAge(30);
        calculator.setWeight(60);
        calculator.setHeight(170);
        // computeIntake returns the base rate for the values set before it.
        assertEquals(calculator.baseRate("FEMALE", 30, 60), calculator.computeIntake(), 1e-9);
        // For a woman of 30 years, 60 kg and 170 cm: 655 + 576 + 323 - 141 = 1413. The same body
        // as a man gives 66.5 + 828 + 850 - 204 = 1540.5.
        assertEquals(655 + 9.6 * 60 + 1.9 * 170 - 4.7 * 30, calculator.basicIntake("FEMALE", 30, 60, 170), 1e-9);
        assertEquals(66.5 + 13.8 * 60 + 5 * 170 - 6.8 * 30, calculator.basicIntake("MALE", 30, 60, 170), 1e-9);
        // With a basic intake of 1413: (60 * 5 + 100 - 1413 / 120) * 2 = (400 - 11.775) * 2 =
        // 776.45.
        assertEquals((60 * 5 + 100 - calculator.basicIntake("FEMALE", 30, 60, 170) / 120) * 2,
                calculator.intakeFormula(100, 5, 60, calculator.basicIntake("FEMALE", 30, 60, 170), 2), 1e-9);
    }

    @Test
    public void theIntervalAmountStartsAboveTenTimesTheWeightAndIsCapped() {
        // At 70 kg, 700 yields 0 and 1000 yields 650. With a second argument of 1, 1500 is capped
        // at 900; with 2, the 1150 stays uncapped.
        calculator.setWeight(70);
        assertEquals(0, calculator.intervalAmount(700, 1), 1e-9);
        assertEquals(1000 - 350, calculator.intervalAmount(1000, 1), 1e-9);
        assertEquals(900, calculator.intervalAmount(1500, 1), 1e-9);
        assertEquals(1500 - 350, calculator.intervalAmount(1500, 2), 1e-9);
        assertEquals(20, calculator.intervalMinutes(300, 1), 1e-9);
        // A first argument of 0 still yields a finite 120 minutes.
        assertEquals(120, calculator.intervalMinutes(0, 2), 1e-9);
    }
}
