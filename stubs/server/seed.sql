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
 (103, 'Verma Agencies', '22, Sadar Bazar, Gurugram', 1),
 (104, 'Singh Enterprises', '9, Civil Lines, Ghaziabad', 1);

CREATE TABLE person_dealer (person_id INT, dealer_id INT);
INSERT INTO person_dealer VALUES (1, 101), (1, 102), (1, 103), (2, 101), (2, 102), (2, 103), (3, 101), (3, 102), (4, 103), (1, 104);

-- Locations (beats) of each distributor
CREATE TABLE location (id INT PRIMARY KEY, name VARCHAR(100), dealer_id INT, active INT DEFAULT 1);
INSERT INTO location VALUES
 (201, 'Lajpat Nagar', 101, 1), (202, 'Defence Colony', 101, 1),
 (203, 'Noida Sector 18', 102, 1), (204, 'Noida Sector 62', 102, 1),
 (205, 'Sadar Bazar Gurugram', 103, 1), (206, 'DLF Phase 1', 103, 1);

-- Retailers (outlets) on each beat
CREATE TABLE retailer (
  id BIGINT PRIMARY KEY, name VARCHAR(100), location_id INT, address VARCHAR(200), email VARCHAR(100),
  contact_no VARCHAR(15), lat VARCHAR(20), lng VARCHAR(20), contact_person VARCHAR(100), tin VARCHAR(20),
  seq_no BIGINT, outstanding DECIMAL(12,2), active INT DEFAULT 1);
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
 (503, 'Vinod Sharma', 102, '9899000503'), (504, 'Ajay Chauhan', 104, '9899000504');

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

-- Sync (dsserver.Sync): each array the phones post goes into the table of its name in lower case, its keys (lower case)
-- as columns, with the poster's person_id; dates and times are kept as the phone sent them (yyyy-MM-dd, HH:mm:ss).
-- CallWiseReporting (the calls) goes into sale_order; arrays with no table of their own are kept whole in sync_row.
ALTER TABLE sale_order ADD COLUMN lat_lng VARCHAR(60);
ALTER TABLE sale_order ADD COLUMN mccmnclatcellid VARCHAR(60);
ALTER TABLE sale_order ADD COLUMN track_address VARCHAR(200);
ALTER TABLE sale_order ADD COLUMN discount DECIMAL(12,2);
ALTER TABLE sale_order ADD COLUMN geo_status VARCHAR(20);
ALTER TABLE sale_order ADD COLUMN finalvalue DECIMAL(12,2);
ALTER TABLE sale_order ADD COLUMN override_status VARCHAR(10);
ALTER TABLE sale_order ADD COLUMN remarks VARCHAR(500);

-- Retailer details the phone shows: category (user_category id), outlet type (outlet_type id) and PIN code
ALTER TABLE retailer ADD COLUMN category VARCHAR(50);
ALTER TABLE retailer ADD COLUMN outlet_type VARCHAR(50);
ALTER TABLE retailer ADD COLUMN pin_no VARCHAR(10);
UPDATE retailer SET category = '1', pin_no = CASE location_id WHEN 201 THEN '110024' WHEN 202 THEN '110024' WHEN 203 THEN '201301'
  WHEN 204 THEN '201309' WHEN 205 THEN '122001' ELSE '122002' END,
  outlet_type = CASE id WHEN 1002 THEN '2' WHEN 1009 THEN '2' WHEN 1003 THEN '3' WHEN 1005 THEN '5' WHEN 1006 THEN '4'
  WHEN 1010 THEN '4' WHEN 1004 THEN '1' WHEN 1007 THEN '1' WHEN 1008 THEN '1' ELSE '6' END;

-- Order lines (CallWiseReportingStatus): product, rate, quantity, free (scheme) quantity and value of each order
CREATE TABLE callwisereportingstatus (
  unique_id VARCHAR(80), order_id VARCHAR(50), product_id INT, rate DECIMAL(12,2), quantity INT, scheme_qty INT,
  product_valu DECIMAL(12,2), person_id INT);
INSERT INTO callwisereportingstatus VALUES
 ('13-00013', '3-0001', 1, 170.00, 20, 2, 3400.00, 3), ('43-00013', '3-0001', 4, 42.00, 1, 0, 42.00, 3),
 ('83-00013', '3-0001', 8, 8.00, 1, 0, 8.00, 3),
 ('43-00023', '3-0002', 4, 42.00, 20, 2, 840.00, 3),
 ('13-00033', '3-0003', 1, 170.00, 25, 2, 4250.00, 3), ('33-00033', '3-0003', 3, 85.00, 8, 0, 680.00, 3),
 ('73-00033', '3-0003', 7, 95.00, 2, 0, 190.00, 3),
 ('13-00053', '3-0005', 1, 170.00, 4, 0, 680.00, 3), ('23-00053', '3-0005', 2, 170.00, 24, 0, 4080.00, 3),
 ('73-00053', '3-0005', 7, 95.00, 32, 5, 3040.00, 3),
 ('13-00063', '3-0006', 1, 170.00, 10, 1, 1700.00, 3),
 ('14-00014', '4-0001', 1, 170.00, 20, 2, 3400.00, 4), ('34-00014', '4-0001', 3, 85.00, 5, 0, 425.00, 4),
 ('74-00014', '4-0001', 7, 95.00, 5, 0, 475.00, 4),
 ('14-00024', '4-0002', 1, 170.00, 14, 1, 2380.00, 4), ('34-00024', '4-0002', 3, 85.00, 2, 0, 170.00, 4),
 ('54-00024', '4-0002', 5, 200.00, 2, 0, 400.00, 4);

-- Retailers not contacted on a visit, with the reason (CallWiseReason)
CREATE TABLE callwisereason (
  person_id INT, dealer_id INT, location_id INT, retailer_id INT, reason_text VARCHAR(500), order_id VARCHAR(50),
  "date" VARCHAR(20), "time" VARCHAR(20));

-- Stock found at retailers (RetailerStock, RetailerStockStatus)
CREATE TABLE retailerstock (
  person_id INT, order_id VARCHAR(50), dealer_id INT, location_id INT, retailer_id INT, "date" VARCHAR(20), "time" VARCHAR(20));
CREATE TABLE retailerstockstatus (
  person_id INT, order_id VARCHAR(50), product_id INT, rate DECIMAL(12,2), quantity INT, stock_month VARCHAR(20));

-- Counter sales of the distributors' ISRs (TotalCounterSale) and their products (ISRCallWiseReportingStatus, by order_id)
CREATE TABLE totalcountersale (
  person_id INT, "date" VARCHAR(20), distributorid INT, beatid INT, newoutlet INT, valuefromnewoutlet DECIMAL(12,2),
  totalcall INT, productivecall INT, totalsale DECIMAL(12,2), remarks VARCHAR(500), order_id VARCHAR(50), isr_id INT);
INSERT INTO totalcountersale VALUES
 (3, CAST(CURRENT_DATE - 2 AS VARCHAR), 101, 201, 2, 600.00, 25, 18, 3800.00, 'Festival demand', 'CS-3-0001', 501),
 (4, CAST(CURRENT_DATE - 1 AS VARCHAR), 103, 205, 1, 340.00, 15, 9, 2500.00, '', 'CS-4-0001', 504);
CREATE TABLE isrcallwisereportingstatus (
  person_id INT, order_id VARCHAR(50), product_id INT, rate DECIMAL(12,2), quantity INT, product_value DECIMAL(12,2));
INSERT INTO isrcallwisereportingstatus VALUES
 (3, 'CS-3-0001', 4, 42.00, 50, 2100.00), (3, 'CS-3-0001', 3, 85.00, 20, 1700.00),
 (4, 'CS-4-0001', 1, 170.00, 10, 1700.00), (4, 'CS-4-0001', 8, 8.00, 100, 800.00);

-- Payments collected from retailers (PaymentCollection) and paid by distributors (PaymentCollectionForDealer)
CREATE TABLE paymentcollection (
  person_id INT, tdcode INT, tlcode INT, trcode INT, tpaymode VARCHAR(30), tamount2 DECIMAL(12,2), tbbranch VARCHAR(100),
  tcheqno VARCHAR(30), tcheqdate VARCHAR(20), transno VARCHAR(50), transdate VARCHAR(20), tdate VARCHAR(20), ttime VARCHAR(20),
  timei VARCHAR(20));
INSERT INTO paymentcollection VALUES
 (3, 101, 201, 1001, 'Cash', 2500.00, '', '', '', '', '', CAST(CURRENT_DATE - 3 AS VARCHAR), '12:05:00', '356938035643803'),
 (3, 101, 202, 1004, 'Cheque', 1800.00, 'HDFC Lajpat Nagar', '004512', CAST(CURRENT_DATE - 2 AS VARCHAR), '', '',
  CAST(CURRENT_DATE - 2 AS VARCHAR), '12:50:00', '356938035643803'),
 (4, 103, 205, 1010, 'Cash', 3000.00, '', '', '', '', '', CAST(CURRENT_DATE - 2 AS VARCHAR), '12:30:00', '356938035643804');
CREATE TABLE paymentcollectionfordealer (
  person_id INT, tdcode INT, tpaymode VARCHAR(30), tamount2 DECIMAL(12,2), tbbranch VARCHAR(100), tcheqno VARCHAR(30),
  tcheqdate VARCHAR(20), transno VARCHAR(50), transdate VARCHAR(20), tdate VARCHAR(20), ttime VARCHAR(20), timei VARCHAR(20));
INSERT INTO paymentcollectionfordealer VALUES
 (3, 102, 'NEFT', 15000.00, 'SBI Noida', '', '', 'N2301554', CAST(CURRENT_DATE - 1 AS VARCHAR), CAST(CURRENT_DATE - 1 AS VARCHAR),
  '17:40:00', '356938035643803');

-- Damaged goods taken back: sync_post_v30.php sends replaceid, dis_code, ret_code, prod_code, prod_qty, prod_value, mrp;
-- sync_post.php (the damage screens) sends order_id, dealer_id, product_id, product_qty, product_sale_value, product_mrp
CREATE TABLE damagearray (
  person_id INT, replaceid VARCHAR(50), dis_code INT, prod_code INT, ret_code INT, prod_qty INT, prod_value DECIMAL(12,2),
  date_time VARCHAR(30), location VARCHAR(200), reason VARCHAR(200), mrp DECIMAL(12,2), task VARCHAR(50), extra_amt VARCHAR(20),
  order_id VARCHAR(50), dealer_id INT, product_id INT, product_qty INT, product_mrp DECIMAL(12,2), product_sale_value DECIMAL(12,2));
INSERT INTO damagearray (person_id, replaceid, dis_code, prod_code, ret_code, prod_qty, prod_value, date_time, mrp) VALUES
 (3, 'DM-3-0001', 101, 1, 1001, 2, 340.00, CAST(CURRENT_DATE - 1 AS VARCHAR) || ' 12:10:00', 200.00),
 (3, 'DM-3-0001', 101, 4, 1001, 5, 210.00, CAST(CURRENT_DATE - 1 AS VARCHAR) || ' 12:10:00', 50.00);
INSERT INTO damagearray (person_id, order_id, dealer_id, product_id, product_qty, product_sale_value, product_mrp, date_time) VALUES
 (4, 'DM-4-0001', 103, 7, 3, 285.00, 110.00, CAST(CURRENT_DATE - 1 AS VARCHAR) || '_11:00:00');

-- Distributor stock counted by the users (BalanceStock); unit: the pieces counted (cases times case size, 1, plus pieces)
CREATE TABLE balancestock (
  person_id INT, product_name VARCHAR(100), catalog_id INT, unit DECIMAL(12,2), balance_current_date VARCHAR(20),
  balance_current_time VARCHAR(20), dealer_id INT, mfg_date VARCHAR(20), mrp DECIMAL(12,2), baseprice DECIMAL(12,2),
  balance_pieces INT, balance_cases INT, balance_product_code_ INT, balance_order_id VARCHAR(50), lat_lng VARCHAR(60),
  mcc_mnc_lac_cellid VARCHAR(60), address VARCHAR(200), imei VARCHAR(20), mobile_datetime VARCHAR(30));
INSERT INTO balancestock (person_id, product_name, catalog_id, unit, balance_current_date, balance_current_time, dealer_id,
  mfg_date, mrp, baseprice, balance_pieces, balance_cases, balance_product_code_, balance_order_id, imei) VALUES
 (3, 'Pulse Kachcha Aam Candy Jar', 1, 42.00, CAST(CURRENT_DATE - 1 AS VARCHAR), '18:10:00', 101, '2024-11-01', 200.00, 170.00,
  40, 2, 1, 'BS-3-0001', '356938035643803'),
 (3, 'Pass Pass Pulse Mouth Freshener', 2, 125.00, CAST(CURRENT_DATE - 1 AS VARCHAR), '18:10:00', 101, '2024-12-15', 50.00, 42.00,
  120, 5, 4, 'BS-3-0001', '356938035643803'),
 (4, 'Catch Black Pepper Sprinkler 100g', 3, 31.00, CAST(CURRENT_DATE - 1 AS VARCHAR), '17:30:00', 103, '2025-01-10', 110.00, 95.00,
  30, 1, 7, 'BS-4-0001', '356938035643804');

-- Fulfilment: what was dispatched against the orders, per product (ProductWiseFulfillment from
-- order_fulfillment_prod_wise.php, TotalProductWiseFullfillmentReport) and per day (TotalFullfillmentReport, submit_fulfillment.php)
CREATE TABLE productwisefulfillment (
  person_id INT, retailerid INT, productid INT, orderid VARCHAR(50), "date" VARCHAR(20), fulfillqty INT, rate DECIMAL(12,2),
  salevalue DECIMAL(12,2));
INSERT INTO productwisefulfillment VALUES (3, 1001, 1, '3-0006', CAST(CURRENT_DATE - 1 AS VARCHAR), 8, 170.00, 1360.00);
CREATE TABLE totalproductwisefullfillmentreport (
  person_id INT, fulprodretailerid INT, fulprodproductid INT, fulprodfulfillmentqty INT, fulprodtotalsalevalue DECIMAL(12,2));
CREATE TABLE totalfullfillmentreport (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, "date" VARCHAR(20), totalfulfillmentsale DECIMAL(12,2), sale_value DECIMAL(12,2));

-- Posted arrays with no table of their own, kept as sent
CREATE TABLE sync_row (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, array_name VARCHAR(60), row_json CLOB, received_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- Images the phones send (image_post_v29.php, submitImage.php), the JPEG as the base64 text sent
CREATE TABLE image_upload (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, source VARCHAR(40), image_name VARCHAR(200), order_id VARCHAR(50),
  retailer_id VARCHAR(20), imei VARCHAR(20), image_date VARCHAR(20), image_time VARCHAR(20), image CLOB,
  received_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- Reports and approvals (dsserver.Attendance, Notices, Approvals, NewRetailer, Survey). The tables named after a synced
-- array (Attandance, Checkoutlocation, Tracking, Complaint, Expense, MTPApprovalReport, DailyReporting, CreateCustomer;
-- Mtp into mtp_plan) receive what the phones post through sync_post_v30.php, as dsserver.Sync stores it.

-- Attendance marked on the phone (work_status: working_status id) and the day's check-out
CREATE TABLE attandance (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, order_id VARCHAR(50), work_date VARCHAR(30), work_status INT,
  mnc_mcc_lat_cellid VARCHAR(60), lat_lng VARCHAR(60), track_addrs VARCHAR(200), remarks VARCHAR(500));
INSERT INTO attandance (person_id, order_id, work_date, work_status, lat_lng, track_addrs, remarks) VALUES
 (3, 'AT-3-01', CAST(CURRENT_DATE - 6 AS VARCHAR) || ' 09:32:10', 1, '28.5677,77.2433', 'Lajpat Nagar, New Delhi', 'Lajpat Nagar beat'),
 (3, 'AT-3-02', CAST(CURRENT_DATE - 5 AS VARCHAR) || ' 09:41:55', 1, '28.5744,77.2306', 'Defence Colony, New Delhi', 'Defence Colony beat'),
 (3, 'AT-3-03', CAST(CURRENT_DATE - 4 AS VARCHAR) || ' 09:50:02', 2, '28.5708,77.3261', 'Sector 18, Noida', 'Stock check at Gupta Traders'),
 (3, 'AT-3-04', CAST(CURRENT_DATE - 1 AS VARCHAR) || ' 09:28:40', 1, '28.5677,77.2433', 'Lajpat Nagar, New Delhi', ''),
 (4, 'AT-4-01', CAST(CURRENT_DATE - 3 AS VARCHAR) || ' 10:05:00', 1, '28.4635,77.0300', 'Sadar Bazar, Gurugram', ''),
 (4, 'AT-4-02', CAST(CURRENT_DATE - 2 AS VARCHAR) || ' 10:12:30', 1, '28.4750,77.0960', 'DLF Phase 1, Gurugram', '');
CREATE TABLE checkoutlocation (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, date_time VARCHAR(30), tim VARCHAR(20), latlng VARCHAR(60),
  check_out VARCHAR(200), mcc_mnc_lac_cellid_final VARCHAR(60), order_id VARCHAR(50));
INSERT INTO checkoutlocation (person_id, date_time, tim, latlng, check_out, order_id) VALUES
 (3, CAST(CURRENT_DATE - 6 AS VARCHAR) || ' 18:45:00', '18:45:00', '28.5661,77.2402', 'Amar Colony, New Delhi', 'CO-3-01'),
 (3, CAST(CURRENT_DATE - 5 AS VARCHAR) || ' 19:02:00', '19:02:00', '28.5810,77.2338', 'Meherchand Market, New Delhi', 'CO-3-02'),
 (4, CAST(CURRENT_DATE - 3 AS VARCHAR) || ' 18:20:00', '18:20:00', '28.4660,77.0290', 'Railway Road, Gurugram', 'CO-4-01');

-- Positions the phones took (Tracking): the day's distance is the path through them in time order
CREATE TABLE tracking (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, track_date VARCHAR(20), track_time VARCHAR(20), lat_lng VARCHAR(60),
  mnc_mcc_lat_cellid VARCHAR(60), track_address VARCHAR(200));
INSERT INTO tracking (person_id, track_date, track_time, lat_lng, track_address) VALUES
 (3, CAST(CURRENT_DATE - 6 AS VARCHAR), '10:00:00', '28.5677,77.2433', 'Central Market, Lajpat Nagar'),
 (3, CAST(CURRENT_DATE - 6 AS VARCHAR), '12:00:00', '28.5661,77.2402', 'Amar Colony, Lajpat Nagar'),
 (3, CAST(CURRENT_DATE - 6 AS VARCHAR), '15:00:00', '28.5744,77.2306', 'Main Market, Defence Colony'),
 (3, CAST(CURRENT_DATE - 1 AS VARCHAR), '10:00:00', '28.5677,77.2433', 'Central Market, Lajpat Nagar'),
 (3, CAST(CURRENT_DATE - 1 AS VARCHAR), '11:00:00', '28.5744,77.2306', 'Main Market, Defence Colony'),
 (4, CAST(CURRENT_DATE - 3 AS VARCHAR), '11:00:00', '28.4635,77.0300', 'Sadar Bazar, Gurugram'),
 (4, CAST(CURRENT_DATE - 3 AS VARCHAR), '13:00:00', '28.4660,77.0290', 'Railway Road, Gurugram');

-- Daily reports (DailyReporting, and submitDAilyReport.php): schedule, working with, distributor, beat (locid)
CREATE TABLE dailyreporting (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, status VARCHAR(100), working_with VARCHAR(100), remark VARCHAR(500),
  date_time VARCHAR(30), dealerid INT, im VARCHAR(20), latlng VARCHAR(60), check_mcc_mnc_lac_cellid_final VARCHAR(60),
  location VARCHAR(200), orderid VARCHAR(50), locid INT);
INSERT INTO dailyreporting (person_id, status, working_with, remark, date_time, dealerid, im, orderid, locid) VALUES
 (3, 'Retailing', 'Alone', 'Covered all outlets of the beat', CAST(CURRENT_DATE - 6 AS VARCHAR) || ' 19:00:00', 101, '356938035643803', 'DR-3-01', 201),
 (3, 'Current Distributor visit', 'Anil Mehta', 'Order planning with distributor', CAST(CURRENT_DATE - 4 AS VARCHAR) || ' 18:30:00', 102, '356938035643803', 'DR-3-02', 203);

-- Complaints raised by the users (Complaint): feedback_from is the user_category (1 retailer, 2 distributor, 3 consumer)
-- and dealer_retailer_id the retailer's or distributor's id; the company's steps on them are in complaint_history
CREATE TABLE complaint (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, date_time VARCHAR(30), order_id VARCHAR(50), feedback_from INT,
  complaint_type INT, image VARCHAR(300), dealer_retailer_id INT, message VARCHAR(1000), image_name VARCHAR(200),
  role_id INT, name VARCHAR(100), contact VARCHAR(20));
INSERT INTO complaint (id, person_id, date_time, order_id, feedback_from, complaint_type, dealer_retailer_id, message, role_id) VALUES
 (1, 3, CAST(CURRENT_DATE - 5 AS VARCHAR) || ' 12:20:00', 'CP-3-01', 1, 3, 1004, 'Two jars of Pulse Kachcha Aam received with broken lids', 3),
 (2, 3, CAST(CURRENT_DATE - 4 AS VARCHAR) || ' 11:10:00', 'CP-3-02', 2, 2, 102, 'Distributor short supplied Chingles boxes against the last order', 3);
ALTER TABLE complaint ALTER COLUMN id RESTART WITH 3;
CREATE TABLE complaint_history (
  id INT AUTO_INCREMENT PRIMARY KEY, complaint_id INT, msg VARCHAR(1000), status VARCHAR(20), entered_at TIMESTAMP(0));
INSERT INTO complaint_history (complaint_id, msg, status, entered_at) VALUES
 (1, 'Forwarded to Distribution for replacement', 'ON PROGRESS', CAST(CURRENT_DATE - 4 AS TIMESTAMP) + INTERVAL '10' HOUR),
 (2, 'Short supply confirmed with Gupta Traders', 'ON PROGRESS', CAST(CURRENT_DATE - 3 AS TIMESTAMP) + INTERVAL '11' HOUR),
 (2, 'Balance 8 boxes delivered to the retailer', 'CLOSED', CAST(CURRENT_DATE - 2 AS TIMESTAMP) + INTERVAL '16' HOUR);
-- A user's having seen the redressal of his complaint
CREATE TABLE complaint_view (complaint_id INT, person_id INT, viewed_at TIMESTAMP(0));

-- Daily expenses (Expense), awaiting the senior's decision
CREATE TABLE expense (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, total_calls INT, travelling_allowance DECIMAL(12,2),
  drawing_allowance DECIMAL(12,2), other_expense DECIMAL(12,2), travelling_mode_id INT, start_journey VARCHAR(100),
  end_journey VARCHAR(100), hotel_rent DECIMAL(12,2), submit_date VARCHAR(20), submit_time VARCHAR(20), remarks VARCHAR(500),
  orderid VARCHAR(50), "date" VARCHAR(20));
INSERT INTO expense (person_id, total_calls, travelling_allowance, drawing_allowance, other_expense, travelling_mode_id,
  start_journey, end_journey, hotel_rent, submit_date, submit_time, remarks, orderid, "date") VALUES
 (3, 12, 180.00, 250.00, 40.00, 1, 'Lajpat Nagar', 'Defence Colony', 0.00, CAST(CURRENT_DATE AS VARCHAR), '19:10:00', 'Bike fuel', 'EX-3-01', CAST(CURRENT_DATE AS VARCHAR)),
 (4, 9, 220.00, 250.00, 0.00, 2, 'Sadar Bazar Gurugram', 'DLF Phase 1', 0.00, CAST(CURRENT_DATE AS VARCHAR), '18:40:00', '', 'EX-4-01', CAST(CURRENT_DATE AS VARCHAR));

-- Tour plans the users submitted (Mtp), awaiting the senior's decision; from/to are the places typed in
CREATE TABLE mtp_plan (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, working_date VARCHAR(20), dayname VARCHAR(20), working_status_id INT,
  dealer_id INT, locations INT, total_calls INT, total_sales DECIMAL(12,2), ss_id VARCHAR(20), travel_mode INT,
  "from" VARCHAR(100), "to" VARCHAR(100), travel_distance VARCHAR(20), c1_date VARCHAR(20), category_wise VARCHAR(200),
  mobile_save_date_time VARCHAR(30));
INSERT INTO mtp_plan (person_id, working_date, dayname, working_status_id, dealer_id, locations, total_calls, total_sales,
  ss_id, travel_mode, "from", "to", travel_distance, c1_date) VALUES
 (3, CAST(CURRENT_DATE AS VARCHAR), DAYNAME(CURRENT_DATE), 1, 101, 202, 15, 6000.00, '', 1, 'Lajpat Nagar', 'Defence Colony', '6', CAST(CURRENT_DATE - 1 AS VARCHAR)),
 (3, CAST(CURRENT_DATE + 1 AS VARCHAR), DAYNAME(CURRENT_DATE + 1), 1, 102, 203, 18, 7000.00, '', 2, 'Lajpat Nagar', 'Noida Sector 18', '22', CAST(CURRENT_DATE - 1 AS VARCHAR)),
 (4, CAST(CURRENT_DATE AS VARCHAR), DAYNAME(CURRENT_DATE), 1, 103, 206, 12, 5500.00, '', 1, 'Sadar Bazar', 'DLF Phase 1', '9', CAST(CURRENT_DATE - 1 AS VARCHAR));

-- A senior's decisions on his juniors' month (MTPApprovalReport, from both the MTP and the expense approval screens)
CREATE TABLE mtpapprovalreport (
  id INT AUTO_INCREMENT PRIMARY KEY, person_id INT, cr_date VARCHAR(20), juniorid INT, mont VARCHAR(20), tim VARCHAR(20),
  remark VARCHAR(500), status VARCHAR(20));

-- Retailers the users created on the phone (CreateCustomer; they go into the retailer master too) and the senior's
-- decision on them: 1 approved, 2 rejected
CREATE TABLE createcustomer (
  person_id INT, id BIGINT, im VARCHAR(20), d_code INT, l_code INT, r_name VARCHAR(100), seq_no BIGINT, cont_name VARCHAR(100),
  r_contact_no VARCHAR(20), cr_date VARCHAR(20), cr_time VARCHAR(20), r_type INT, r_pin_no VARCHAR(10), r_email VARCHAR(100),
  image_name VARCHAR(200), r_tin VARCHAR(20), lat VARCHAR(20), long VARCHAR(20), category VARCHAR(5), full_address VARCHAR(300),
  add_str VARCHAR(300));
INSERT INTO createcustomer (person_id, id, im, d_code, l_code, r_name, seq_no, cont_name, r_contact_no, cr_date, cr_time, r_type, r_email, category)
  SELECT 3, r.id, '356938035643803', 101, r.location_id, r.name, r.seq_no, r.contact_person, r.contact_no,
  CAST(CURRENT_DATE - 2 AS VARCHAR), '13:40:00', 3, r.email, 1 FROM retailer r WHERE r.id = 1003;
CREATE TABLE retailer_approval (retailer_id BIGINT, status VARCHAR(5), person_id INT, decided_at TIMESTAMP(0));

-- The app's current version code on the Play store; phones with a lower one are asked to update
CREATE TABLE app_version (version_code INT);
INSERT INTO app_version VALUES (29);

-- Circulars sent to users; deleted for a user once he dismisses it on the phone
CREATE TABLE circular (id INT PRIMARY KEY, title VARCHAR(100), message VARCHAR(500), image VARCHAR(200), sent_at TIMESTAMP(0));
INSERT INTO circular VALUES
 (1, 'Pulse Guava Launch', 'Pulse Guava Candy Jar is now available at all distributors. Place 2 jars in every outlet this week.', '', CURRENT_DATE - 2),
 (2, 'Monthly Review Meeting', 'Area review meeting at the Noida office on the last Saturday of the month, 10 AM.', '', CURRENT_DATE - 1);
CREATE TABLE circular_person (circular_id INT, person_id INT, deleted INT DEFAULT 0);
INSERT INTO circular_person (circular_id, person_id) VALUES (1, 2), (1, 3), (1, 4), (2, 2), (2, 3), (2, 4);

-- Employee satisfaction survey: question groups, questions, the five answers, and the filled forms
CREATE TABLE survey_question_type (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO survey_question_type VALUES (1, 'Work Environment'), (2, 'Reporting Manager'), (3, 'Growth and Learning');
CREATE TABLE survey_question (id INT PRIMARY KEY, type_id INT, name VARCHAR(300));
INSERT INTO survey_question VALUES
 (1, 1, 'I have the tools and information I need to do my job well.'),
 (2, 1, 'My beat plan and targets are realistic.'),
 (3, 2, 'My manager gives me regular feedback on my performance.'),
 (4, 2, 'My manager supports me in market visits when needed.'),
 (5, 3, 'I get the training I need to grow in my role.'),
 (6, 3, 'I see a career path for myself in the company.');
CREATE TABLE survey_option (id INT PRIMARY KEY, short_name VARCHAR(20), description VARCHAR(100));
INSERT INTO survey_option VALUES
 (1, 'SA', 'Strongly Agree'), (2, 'A', 'Agree'), (3, 'D', 'Disagree'), (4, 'SD', 'Strongly Disagree'), (5, 'UR', 'Unable to Rate');
CREATE TABLE survey_response (
  unique_id VARCHAR(60) PRIMARY KEY, person_id INT, emp_name VARCHAR(100), emp_designation VARCHAR(100),
  emp_department VARCHAR(100), emp_cadre VARCHAR(50), emp_band VARCHAR(50), emp_date_of_joining VARCHAR(20), emp_date VARCHAR(20),
  hod_name VARCHAR(100), hod_designation VARCHAR(100), hod_department VARCHAR(100), hod_cadre VARCHAR(50), hod_band VARCHAR(50),
  hod_date_of_joining VARCHAR(20), hod_date VARCHAR(20), suggestion_data VARCHAR(2000), submitted_at TIMESTAMP(0));
CREATE TABLE survey_answer (unique_id VARCHAR(60), question_id INT, question_type_id INT, option_id INT);
