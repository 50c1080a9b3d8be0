-- Stand-in of the DS Sales web service: the company's master data, loaded into the in-memory store at start.
-- Dates are relative to the day the server starts (CURRENT_DATE), so schemes, plans and targets are current.

-- Designations
CREATE TABLE role (id INT PRIMARY KEY, name VARCHAR(50));
INSERT INTO role VALUES (1, 'RSM'), (2, 'ASM'), (3, 'SO'), (4, 'SR'), (5, 'ISR');

-- Users of the app: login name, password and the IMEI of the phone they are bound to; senior_id links a junior to
-- his senior. The flags are the per-user settings that login hands to the phone.
CREATE TABLE person (
  id INT PRIMARY KEY, uname VARCHAR(50), pass VARCHAR(50), imei VARCHAR(20), full_name VARCHAR(100),
  role_id INT, senior_id INT, email VARCHAR(100), mobile VARCHAR(15), dob DATE,
  sync_status INT, constant_status INT, callwise_reporting_status INT, dalilysales_summary_status INT,
  debug_on INT, track_at_sale INT, mtp_confirm_required INT, mtp_extended_status INT, mtp_buffer_days INT,
  active INT DEFAULT 1);
INSERT INTO person VALUES
 (1, 'rajesh', 'rajesh@123', '356938035643801', 'Rajesh Kumar', 1, NULL, 'rajesh.kumar@dsgroup.com', '9810012301', DATE '1975-04-12', 1, 1, 1, 1, 0, 1, 0, 0, 3, 1),
 (2, 'anil', 'anil@123', '356938035643802', 'Anil Mehta', 2, 1, 'anil.mehta@dsgroup.com', '9810012302', DATE '1982-09-03', 1, 1, 1, 1, 0, 1, 1, 0, 3, 1),
 (3, 'sunil', 'sunil@123', '356938035643803', 'Sunil Yadav', 3, 2, 'sunil.yadav@dsgroup.com', '9810012303', DATE '1990-01-25', 1, 1, 1, 1, 0, 1, 1, 1, 3, 1),
 (4, 'deepak', 'deepak@123', '356938035643804', 'Deepak Singh', 3, 2, 'deepak.singh@dsgroup.com', '9810012304', DATE '1992-07-18', 1, 1, 1, 1, 0, 1, 1, 1, 3, 1);

-- Distributors (dealers) and the users who work them
CREATE TABLE dealer (id INT PRIMARY KEY, name VARCHAR(100), address VARCHAR(200), active INT DEFAULT 1);
INSERT INTO dealer VALUES
 (101, 'Sharma Distributors', 'B-14, Lajpat Nagar II, New Delhi', 1),
 (102, 'Gupta Traders', 'C-7, Sector 18, Noida', 1),
 (103, 'Verma Agencies', '22, Sadar Bazar, Gurugram', 1);

CREATE TABLE person_dealer (person_id INT, dealer_id INT);
INSERT INTO person_dealer VALUES (1, 101), (1, 102), (1, 103), (2, 101), (2, 102), (2, 103), (3, 101), (3, 102), (4, 103);

-- Locations (beats) of each distributor
CREATE TABLE location (id INT PRIMARY KEY, name VARCHAR(100), dealer_id INT, active INT DEFAULT 1);
INSERT INTO location VALUES
 (201, 'Lajpat Nagar', 101, 1), (202, 'Defence Colony', 101, 1),
 (203, 'Noida Sector 18', 102, 1), (204, 'Noida Sector 62', 102, 1),
 (205, 'Sadar Bazar Gurugram', 103, 1), (206, 'DLF Phase 1', 103, 1);

-- Retailers (outlets) on each beat
CREATE TABLE retailer (
  id INT PRIMARY KEY, name VARCHAR(100), location_id INT, address VARCHAR(200), email VARCHAR(100),
  contact_no VARCHAR(15), lat VARCHAR(20), lng VARCHAR(20), contact_person VARCHAR(100), tin VARCHAR(20),
  seq_no INT, outstanding DECIMAL(12,2), active INT DEFAULT 1);
INSERT INTO retailer VALUES
 (1001, 'Bansal General Store', 201, 'Shop 3, Central Market, Lajpat Nagar', 'bansalgs@gmail.com', '9871100101', '28.5677', '77.2433', 'Ramesh Bansal', '07AAB1234C1Z5', 1, 2500.00, 1),
 (1002, 'Kapoor Pan Bhandar', 201, '17, Amar Colony, Lajpat Nagar', '', '9871100102', '28.5661', '77.2402', 'Vijay Kapoor', '', 2, 0.00, 1),
 (1003, 'New Delhi Medicos', 201, '5, Double Storey, Lajpat Nagar IV', 'ndmedicos@gmail.com', '9871100103', NULL, NULL, 'Suresh Arora', '07AAC5678D1Z2', 3, 1200.00, 1),
 (1004, 'Defence Kirana Mart', 202, '8, Main Market, Defence Colony', 'dkmart@gmail.com', '9871100104', '28.5744', '77.2306', 'Harish Malhotra', '07AAD9012E1Z9', 1, 3800.00, 1),
 (1005, 'Khan Confectioners', 202, '31, Meherchand Market', '', '9871100105', '28.5810', '77.2338', 'Imran Khan', '', 2, 0.00, 1),
 (1006, 'Sector 18 Supermart', 203, 'G-12, Atta Market, Sector 18', 'sec18mart@gmail.com', '9871100106', '28.5708', '77.3261', 'Pankaj Jain', '09AAE3456F1Z1', 1, 5200.00, 1),
 (1007, 'Agarwal Stores', 203, 'K-3, Sector 18', '', '9871100107', '28.5699', '77.3230', 'Mohit Agarwal', '', 2, 900.00, 1),
 (1008, 'Sector 62 Daily Needs', 204, 'B-40, Sector 62', 'dailyneeds62@gmail.com', '9871100108', '28.6270', '77.3649', 'Alok Tiwari', '09AAF7890G1Z4', 1, 0.00, 1),
 (1009, 'Sadar Pan Corner', 205, '12, Sadar Bazar, Gurugram', '', '9871100109', '28.4635', '77.0300', 'Raju Yadav', '', 1, 650.00, 1),
 (1010, 'Gurgaon Super Bazaar', 205, '45, Railway Road, Gurugram', 'gsbazaar@gmail.com', '9871100110', '28.4660', '77.0290', 'Naveen Goel', '06AAG1234H1Z7', 2, 4100.00, 1),
 (1011, 'DLF Convenience Store', 206, 'Shop 9, DLF Galleria, Phase 1', 'dlfstore@gmail.com', '9871100111', '28.4750', '77.0960', 'Sanjay Batra', '06AAH5678J1Z3', 1, 0.00, 1);

-- Products
CREATE TABLE product_category (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO product_category VALUES (1, 'Confectionery'), (2, 'Mouth Freshener'), (3, 'Spices'), (4, 'Beverages');

CREATE TABLE product_classification (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO product_classification VALUES (1, 'Regular'), (2, 'Premium'), (3, 'New Launch');

CREATE TABLE product (
  id INT PRIMARY KEY, name VARCHAR(100), category_id INT, classification_id INT, base_price DECIMAL(12,2),
  mrp DECIMAL(12,2), unit VARCHAR(20), focus INT, tax DECIMAL(5,2), focus_target INT, active INT DEFAULT 1);
INSERT INTO product VALUES
 (1, 'Pulse Kachcha Aam Candy Jar', 1, 1, 170.00, 200.00, 'Jar', 1, 18.00, 50, 1),
 (2, 'Pulse Guava Candy Jar', 1, 3, 170.00, 200.00, 'Jar', 1, 18.00, 30, 1),
 (3, 'Chingles Mint Chewing Gum', 1, 1, 85.00, 100.00, 'Box', 0, 18.00, 0, 1),
 (4, 'Pass Pass Pulse Mouth Freshener', 2, 1, 42.00, 50.00, 'Pouch', 1, 12.00, 80, 1),
 (5, 'Pass Pass Silver Coated Elaichi', 2, 2, 170.00, 200.00, 'Tin', 0, 12.00, 0, 1),
 (6, 'Catch Salt Sprinkler 200g', 3, 1, 22.00, 26.00, 'Bottle', 0, 5.00, 0, 1),
 (7, 'Catch Black Pepper Sprinkler 100g', 3, 2, 95.00, 110.00, 'Bottle', 1, 5.00, 40, 1),
 (8, 'Catch Natural Spring Water 500ml', 4, 1, 8.00, 10.00, 'Bottle', 0, 18.00, 0, 1),
 (9, 'Catch Clear Soda 750ml', 4, 3, 16.00, 20.00, 'Bottle', 0, 28.00, 0, 1);

-- Distributor stock (cases/units on hand per product)
CREATE TABLE dealer_stock (dealer_id INT, product_id INT, qty INT);
INSERT INTO dealer_stock VALUES
 (101, 1, 120), (101, 2, 60), (101, 3, 200), (101, 4, 300), (101, 5, 40), (101, 6, 150), (101, 7, 80), (101, 8, 500), (101, 9, 240),
 (102, 1, 90), (102, 2, 45), (102, 3, 150), (102, 4, 260), (102, 5, 25), (102, 6, 110), (102, 7, 60), (102, 8, 400), (102, 9, 200),
 (103, 1, 70), (103, 2, 35), (103, 3, 120), (103, 4, 180), (103, 5, 20), (103, 6, 90), (103, 7, 50), (103, 8, 350), (103, 9, 150);

-- Recommended SKUs for every outlet, with the quantity to push and the period
CREATE TABLE recommended_sku (id INT PRIMARY KEY, product_id INT, quantity INT, from_date DATE, to_date DATE);
INSERT INTO recommended_sku VALUES
 (1, 1, 2, CURRENT_DATE - 7, CURRENT_DATE + 23),
 (2, 4, 5, CURRENT_DATE - 7, CURRENT_DATE + 23),
 (3, 7, 1, CURRENT_DATE - 7, CURRENT_DATE + 23);

-- Schemes: percent off the bill by bill value, and free quantity on a product (buy N get M)
CREATE TABLE scheme_value (id INT PRIMARY KEY, scheme_name VARCHAR(100), start_date DATE, end_date DATE, value_from DECIMAL(12,2), value_to DECIMAL(12,2), scheme_per DECIMAL(5,2));
INSERT INTO scheme_value VALUES
 (1, 'Bill Value Bonanza', CURRENT_DATE - 10, CURRENT_DATE + 20, 1000.00, 4999.99, 2.00),
 (2, 'Bill Value Bonanza', CURRENT_DATE - 10, CURRENT_DATE + 20, 5000.00, 19999.99, 3.50),
 (3, 'Bill Value Bonanza', CURRENT_DATE - 10, CURRENT_DATE + 20, 20000.00, 999999.00, 5.00);

CREATE TABLE product_scheme (id INT PRIMARY KEY, product_id INT, buy_quantity INT, scheme_quantity INT, start_date DATE, end_date DATE);
INSERT INTO product_scheme VALUES
 (1, 1, 10, 1, CURRENT_DATE - 10, CURRENT_DATE + 20),
 (2, 4, 12, 2, CURRENT_DATE - 10, CURRENT_DATE + 20),
 (3, 7, 6, 1, CURRENT_DATE - 5, CURRENT_DATE + 25);

-- Retailer target slabs: purchases between value and value_to in the period earn scheme_gift
CREATE TABLE retailer_target (id INT PRIMARY KEY, value_from DECIMAL(12,2), value_to DECIMAL(12,2), scheme_gift VARCHAR(100), start_date DATE, end_date DATE);
INSERT INTO retailer_target VALUES
 (1, 0.00, 9999.99, 'Wall Clock', CURRENT_DATE - 15, CURRENT_DATE + 15),
 (2, 10000.00, 24999.99, 'Dinner Set', CURRENT_DATE - 15, CURRENT_DATE + 15),
 (3, 25000.00, 49999.99, 'Microwave Oven', CURRENT_DATE - 15, CURRENT_DATE + 15);

-- Gifts of the schemes, and merchandise (market gifts) placed in outlets
CREATE TABLE gift (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO gift VALUES (1, 'Wall Clock'), (2, 'Dinner Set'), (3, 'Microwave Oven'), (4, 'Pressure Cooker');

CREATE TABLE market_gift (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO market_gift VALUES (1, 'Dangler'), (2, 'Poster'), (3, 'Shelf Strip'), (4, 'Counter Display Unit'), (5, 'Tent Card');

-- In-store sales representatives (ISRs) of the distributors
CREATE TABLE isr (id INT PRIMARY KEY, name VARCHAR(100), dealer_id INT, mobile VARCHAR(15));
INSERT INTO isr VALUES
 (501, 'Manoj Pal', 101, '9899000501'), (502, 'Rakesh Negi', 101, '9899000502'),
 (503, 'Vinod Sharma', 102, '9899000503'), (504, 'Ajay Chauhan', 103, '9899000504');

-- Lists the phone offers in its forms
CREATE TABLE complaint_type (id INT PRIMARY KEY, name VARCHAR(100), action VARCHAR(100));
INSERT INTO complaint_type VALUES
 (1, 'Product Quality', 'Quality Assurance'), (2, 'Short Supply', 'Distribution'),
 (3, 'Damaged Packing', 'Distribution'), (4, 'Scheme Not Received', 'Sales Accounts'), (5, 'Pricing Issue', 'Sales Accounts');

CREATE TABLE user_category (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO user_category VALUES (1, 'Retailer'), (2, 'Distributor'), (3, 'Consumer');

CREATE TABLE outlet_type (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO outlet_type VALUES (1, 'Kirana'), (2, 'Pan Shop'), (3, 'Chemist'), (4, 'Supermarket'), (5, 'Bakery'), (6, 'General Store');

CREATE TABLE ownership_type (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO ownership_type VALUES (1, 'Owned'), (2, 'Rented'), (3, 'Leased');

CREATE TABLE field_experience (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO field_experience VALUES (1, '0-1 Years'), (2, '1-3 Years'), (3, '3-5 Years'), (4, 'More than 5 Years');

CREATE TABLE travelling_mode (id INT PRIMARY KEY, mode VARCHAR(50));
INSERT INTO travelling_mode VALUES (1, 'Bike'), (2, 'Bus'), (3, 'Train'), (4, 'Car'), (5, 'Auto');

CREATE TABLE working_status (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO working_status VALUES
 (1, 'Retailing'), (2, 'Distributor Visit'), (3, 'Meeting'), (4, 'Training'), (5, 'Leave'), (6, 'Holiday'), (7, 'Week Off');

-- Leave types and each user's remaining days
CREATE TABLE leave_type (id INT PRIMARY KEY, name VARCHAR(50));
INSERT INTO leave_type VALUES (1, 'PL'), (2, 'CL'), (3, 'SFL');

CREATE TABLE person_leave (person_id INT, leave_id INT, leave_value INT);
INSERT INTO person_leave VALUES
 (1, 1, 12), (1, 2, 6), (1, 3, 4),
 (2, 1, 10), (2, 2, 5), (2, 3, 3),
 (3, 1, 8), (3, 2, 4), (3, 3, 0),
 (4, 1, 0), (4, 2, 2), (4, 3, 1);

-- Phone tracking: the day's start and end (kind 'slot'), and the times a position is taken (kind 'interval')
CREATE TABLE tracking_time (id INT PRIMARY KEY, kind VARCHAR(10), tm TIME);
INSERT INTO tracking_time VALUES
 (1, 'slot', TIME '09:30:00'), (2, 'slot', TIME '19:00:00'),
 (3, 'interval', TIME '10:00:00'), (4, 'interval', TIME '11:00:00'), (5, 'interval', TIME '12:00:00'),
 (6, 'interval', TIME '13:00:00'), (7, 'interval', TIME '14:00:00'), (8, 'interval', TIME '15:00:00'),
 (9, 'interval', TIME '16:00:00'), (10, 'interval', TIME '17:00:00'), (11, 'interval', TIME '18:00:00');

-- Monthly tour plan: the beat each user works on a day, with the day's sales target
CREATE TABLE mtp (id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, plan_date DATE, location_id INT, target DECIMAL(12,2));
INSERT INTO mtp (person_id, plan_date, location_id, target) VALUES
 (3, CURRENT_DATE, 201, 8000.00), (3, CURRENT_DATE + 1, 202, 6000.00), (3, CURRENT_DATE + 2, 203, 7000.00), (3, CURRENT_DATE + 3, 204, 5000.00),
 (4, CURRENT_DATE, 205, 7500.00), (4, CURRENT_DATE + 1, 206, 5500.00), (4, CURRENT_DATE + 2, 205, 7500.00),
 (2, CURRENT_DATE, 201, 10000.00), (2, CURRENT_DATE + 1, 205, 10000.00);

-- Orders (calls) booked by the users; the phones add to this through their sync
CREATE TABLE sale_order (
  order_id VARCHAR(50) PRIMARY KEY, person_id INT, dealer_id INT, location_id INT, retailer_id INT, call_status INT,
  total_sale_value DECIMAL(12,2), total_sale_qty INT, order_date DATE, order_time TIME);
INSERT INTO sale_order VALUES
 ('3-0001', 3, 101, 201, 1001, 1, 3450.00, 22, CURRENT_DATE - 6, TIME '11:20:00'),
 ('3-0002', 3, 101, 201, 1002, 1, 840.00, 20, CURRENT_DATE - 6, TIME '11:55:00'),
 ('3-0003', 3, 101, 202, 1004, 1, 5120.00, 35, CURRENT_DATE - 5, TIME '12:40:00'),
 ('3-0004', 3, 101, 202, 1005, 0, 0.00, 0, CURRENT_DATE - 5, TIME '13:10:00'),
 ('3-0005', 3, 102, 203, 1006, 1, 7800.00, 60, CURRENT_DATE - 4, TIME '11:05:00'),
 ('3-0006', 3, 101, 201, 1001, 1, 1700.00, 10, CURRENT_DATE - 1, TIME '10:45:00'),
 ('4-0001', 4, 103, 205, 1010, 1, 4300.00, 30, CURRENT_DATE - 3, TIME '12:15:00'),
 ('4-0002', 4, 103, 206, 1011, 1, 2950.00, 18, CURRENT_DATE - 2, TIME '16:30:00');
